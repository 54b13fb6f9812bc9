/*
 * Places a StickerImage on the canvas through the transforms held in a MatrixSet. Callers feed the
 * set through the set and postConcat methods. getTransformMatrix combines the transforms around
 * the sticker's centre, draw hands the result to the image as its drawMatrix, and containsPoint
 * uses the inverse of the same matrix for hit testing.
 */
package org.cyvirix.lib.sticker.render;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

import org.cyvirix.lib.sticker.util.StickerBase;

public class StickerItem extends StickerBase  implements Cloneable {

    private MatrixSet matrices;
    
    @Override
    public Object clone() throws CloneNotSupportedException {
    	return copy();
    }
	
	private StickerImage image;

	public StickerImage getImage(){
		return image;
	}

    /**
     * width and height come from the image's display size, so the transforms pivot on that size
     * and hit tests use it.
     */
    public StickerItem(StickerImage image) {
    	this.image = image;
       
    	width = image.getDisplayWidth();
    	height = image.getDisplayHeight();
    	initMatrices();
    }

    public StickerItem copy()
            throws CloneNotSupportedException {
    	// The copy gets its own new MatrixSet, so matrix edits on it do not reach the source's
    	// matrices.
    	StickerItem copy = (StickerItem) super.clone();
    	copy.matrices = new MatrixSet();
        return copy;
    }
	
	protected void initMatrices() {
		if (image != null){
		matrices = new MatrixSet();
		}
	}

    public Matrix getPositionMatrix() {
        return matrices.positionMatrix;
    }

    /**
     * The passed matrix is stored, not copied, so later changes to it move the sticker; flip and
     * skew behave the same.
     */
    public void setPositionMatrix(Matrix positionMatrix) {
        matrices.positionMatrix = positionMatrix;
    }

    public Matrix getScaleMatrix() {
        return matrices.scaleMatrix;
    }

    /**
     * Concatenates onto the existing scale, so repeated calls accumulate.
     */
    public void postConcatScaleMatrix(Matrix scaleMatrix) {
    	matrices.scaleMatrix.postConcat(scaleMatrix);
    }

    public Matrix getFlipMatrix() {
        return matrices.flipMatrix;
    }

    public void setFlipMatrix(Matrix flipMatrix) {
        matrices.flipMatrix = flipMatrix;
    }

    public Matrix getRotationMatrix() {
        return matrices.rotationMatrix;
    }

    public void postConcatRotationMatrix(Matrix rotationMatrix) {
        matrices.rotationMatrix.postConcat(rotationMatrix);
    }
 
    public Matrix getSkewMatrix() {
        return matrices.skewMatrix;
    }

    public void setSkewMatrix(Matrix skewMatrix) {
        matrices.skewMatrix = skewMatrix;
    }

    public Matrix getOffsetMatrix() {
        return matrices.offsetMatrix;
    }

    public void postConcatOffsetMatrix(Matrix offsetMatrix) {
        matrices.offsetMatrix.postConcat(offsetMatrix);
    }
    
    /**
     * Points pass through, in order: a shift putting the centre at the origin, skew, offset,
     * position, scale and the shift back, then rotation and flip in canvas space; those last two
     * turn about the canvas origin unless their matrices carry a pivot.
     */
    public Matrix getTransformMatrix() {
        Matrix result = new Matrix();
        
        result.setTranslate(width/2.0f, height/2.0f);
        result.preConcat(this.getScaleMatrix());
        result.preConcat(this.getPositionMatrix());
        result.preConcat(this.getOffsetMatrix());
        result.preConcat(this.getSkewMatrix());
        result.preTranslate(-width/2.0f, -height/2.0f);

        result.postConcat(this.getRotationMatrix());
        result.postConcat(this.getFlipMatrix());
        
        return result;
    }

	/**
	 * Maps the point back into the sticker's untransformed frame and tests it against 0..width,
	 * 0..height; a transform that cannot be inverted, such as a zero scale, reports no hit.
	 */
	public boolean containsPoint(float PointX, float PointY) {
		boolean isContain=false;
		Matrix TMatrix=new Matrix ();
		if(this.getTransformMatrix().invert(TMatrix))
		{
			float[] evalPoint=new float[]{PointX,PointY};
			TMatrix.mapPoints(evalPoint);
			
			RectF R=new RectF(0,0,width,height);
			float xr=evalPoint[0];
			float yr=evalPoint[1];
			isContain=R.contains(xr, yr);
		}
		return isContain;
	}
    
	public void draw(Canvas canvas) {
		if (!visible){
			return;
		}
		// The image's drawMatrix is replaced on every draw, so setting it anywhere else has no
		// lasting effect.
		image.drawMatrix = getTransformMatrix();
		image.draw(canvas);
	}

}
