/*
 * Holds the six separate transforms that place one sticker (position, flip, scale, rotation, skew
 * and offset) so each can be changed on its own and combined later. copy is deep: super.clone
 * duplicates the fields, then each matrix is replaced by a new Matrix built from the original, so
 * edits to the copy leave the source untouched.
 */
package org.cyvirix.lib.sticker.render;

import android.graphics.Matrix;

public class MatrixSet implements Cloneable {

    public Matrix positionMatrix;
    public Matrix flipMatrix;
    public Matrix scaleMatrix;
    public Matrix rotationMatrix;
    public Matrix skewMatrix;
    public Matrix offsetMatrix;

    public MatrixSet() {
        positionMatrix = new Matrix();
        scaleMatrix = new Matrix();
        flipMatrix = new Matrix();
        rotationMatrix = new Matrix();
        skewMatrix = new Matrix();
        offsetMatrix = new Matrix();
    }
    @Override
    public Object clone() throws CloneNotSupportedException {
    	return copy();
    }
    public MatrixSet copy()
    		throws CloneNotSupportedException {
        MatrixSet copy = (MatrixSet) super.clone();

        copy.positionMatrix = new Matrix(positionMatrix);
        copy.scaleMatrix = new Matrix(scaleMatrix);
        copy.flipMatrix = new Matrix(flipMatrix);
        copy.rotationMatrix = new Matrix(rotationMatrix);
        copy.skewMatrix = new Matrix(skewMatrix);
        copy.offsetMatrix = new Matrix(offsetMatrix);

        return copy;
    }

}
