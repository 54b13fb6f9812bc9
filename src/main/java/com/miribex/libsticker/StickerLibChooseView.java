/*
 * Builds a sticker picker: a grid of stickers for one of six sticker types, a row of six tab icons
 * that switch the type, and a back control. Grid and back clicks go to the listener given through
 * setOnStickerChooseListener, and do nothing while none is set. A tab click resets every icon to
 * its plain image, highlights the clicked one, and swaps in a new grid adapter loaded for that
 * type after releasing the old one. stickerType records the type on screen, so a click on the
 * current tab does nothing.
 */
package com.miribex.libsticker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.miribex.libsticker.sticker.StickerGridAdapter;
import com.miribex.libsticker.sticker.StickerManager;

import org.cyvirix.lib.resource.WBImageRes;
import org.cyvirix.lib.resource.WBRes;

public class StickerLibChooseView extends FrameLayout {
    private StickerGridAdapter stickerAdapter;
    private GridView stickerGridView;
    /**
     * Type on screen; every tab click compares against it, so it must always match the adapter
     * currently set on the grid.
     */
    private StickerManager.EStickerType stickerType;
    private OnStickerChooseListener listener;
    /**
     * Tab icons for types one to six; only the icon of the type on screen shows its select
     * drawable.
     */
    private ImageView imojiButton1;
    private ImageView imojiButton2;
    private ImageView imojiButton3;
    private ImageView imojiButton4;
    private ImageView imojiButton5;
    private ImageView imojiButton6;
    /**
     * Both constructors build the whole view tree at once, so the view works whether created from
     * layout XML or in code.
     */
    public StickerLibChooseView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.initView(context);
    }

    public StickerLibChooseView(Context context)
    {
        super(context);
        this.initView(context);
    }

    /**
     * Can be set or replaced at any time, since the click handlers read this field when a click
     * happens; null turns grid and back clicks into no-ops.
     */
    public void setOnStickerChooseListener(OnStickerChooseListener listener){
        this.listener = listener;
    }
    private void initView(Context context){
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaching to this FrameLayout puts the inflated views inside it, which the findViewById
        // calls below rely on.
        inflater.inflate(R.layout.sticker_lib_choose_view, this, true);
        View bg = this.findViewById(R.id.layout_bg);
        // Alpha runs 0 to 255, so 95 leaves the background about 37% opaque.
        bg.getBackground().setAlpha(95);

        // Tab one starts highlighted because the grid is first loaded with STICKER1 below; the
        // other icons keep the images the layout gives them.
        imojiButton1 = (ImageView)this.findViewById(R.id.img_imoji_1);
        imojiButton1.setImageResource(R.drawable.emoji_one_select);
        stickerGridView = (GridView)this.findViewById(R.id.sticker_gridView);
        stickerAdapter = new StickerGridAdapter();
        stickerAdapter.setContext(getContext());

        StickerManager stickerManager = new StickerManager(getContext(), StickerManager.EStickerType.STICKER1);
        // Must be set to the same type as the manager above, or tab one's check would either skip
        // a needed reload or redo one.
        stickerType = StickerManager.EStickerType.STICKER1;
        stickerAdapter.loadStickers(stickerManager);
        stickerGridView.setAdapter(stickerAdapter);


        // The listener is read when clicked, not here, so a listener set after construction still
        // gets the back click.
        View b = findViewById(R.id.vChooseStickerBack);
        b.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onBackClicked();
                }
            }
        });

        stickerGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The cast expects every adapter item to be a WBImageRes; the listener receives it
                // as a WBRes.
                WBImageRes image = (WBImageRes) stickerAdapter.getItem(position);

                if (listener != null) {
                    listener.onStickerChosen(image);
                }
            }

        });

        // Each of the six tab listeners repeats this sequence with its own type and drawable:
        // detach the old adapter so the grid stops querying it, release it, then build, load and
        // attach a new adapter for the tab's type.
        imojiButton1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(stickerType != StickerManager.EStickerType.STICKER1){
                    // Resetting all icons first and then setting the clicked one's select drawable
                    // leaves exactly one icon highlighted.
                    resetImojiIcons();
                    imojiButton1.setImageResource(R.drawable.emoji_one_select);
                    stickerGridView.setAdapter(null);

                    if(stickerAdapter!=null){
                        stickerAdapter.release();
                    }
                    stickerAdapter = null;
                    StickerManager stickerManager = new StickerManager(getContext(), StickerManager.EStickerType.STICKER1);
                    // Updated before the new adapter is attached, so a second click on this tab
                    // finds the type equal and does nothing.
                    stickerType = StickerManager.EStickerType.STICKER1;

                    stickerAdapter = new StickerGridAdapter();
                    stickerAdapter.setContext(getContext());
                    stickerAdapter.loadStickers(stickerManager);
                    stickerGridView.setAdapter(stickerAdapter);
                }

            }
        });
        // Buttons two to six are looked up only here; resetImojiIcons still reaches all six,
        // because a click can only arrive after initView has assigned every field.
        imojiButton2 = (ImageView)this.findViewById(R.id.img_imoji_2);
        imojiButton2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(stickerType != StickerManager.EStickerType.STICKER2){
                    resetImojiIcons();
                    imojiButton2.setImageResource(R.drawable.emoji_two_select);
                    stickerGridView.setAdapter(null);

                    if(stickerAdapter!=null){
                        stickerAdapter.release();
                    }
                    stickerAdapter = null;
                    StickerManager stickerManager = new StickerManager(getContext(), StickerManager.EStickerType.STICKER2);
                    stickerType = StickerManager.EStickerType.STICKER2;

                    stickerAdapter = new StickerGridAdapter();
                    stickerAdapter.setContext(getContext());
                    stickerAdapter.loadStickers(stickerManager);
                    stickerGridView.setAdapter(stickerAdapter);
                }

            }
        });
        imojiButton3 = (ImageView)this.findViewById(R.id.img_imoji_3);
        imojiButton3.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(stickerType != StickerManager.EStickerType.STICKER3){
                    resetImojiIcons();
                    imojiButton3.setImageResource(R.drawable.emoji_three_select);
                    stickerGridView.setAdapter(null);

                    if(stickerAdapter!=null){
                        stickerAdapter.release();
                    }
                    stickerAdapter = null;
                    StickerManager stickerManager = new StickerManager(getContext(), StickerManager.EStickerType.STICKER3);
                    stickerType = StickerManager.EStickerType.STICKER3;

                    stickerAdapter = new StickerGridAdapter();
                    stickerAdapter.setContext(getContext());
                    stickerAdapter.loadStickers(stickerManager);
                    stickerGridView.setAdapter(stickerAdapter);
                }

            }
        });
        imojiButton4 = (ImageView)this.findViewById(R.id.img_imoji_4);
        imojiButton4.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(stickerType != StickerManager.EStickerType.STICKER4){
                    resetImojiIcons();
                    imojiButton4.setImageResource(R.drawable.emoji_four_select);
                    stickerGridView.setAdapter(null);

                    if(stickerAdapter!=null){
                        stickerAdapter.release();
                    }
                    stickerAdapter = null;
                    StickerManager stickerManager = new StickerManager(getContext(), StickerManager.EStickerType.STICKER4);
                    stickerType = StickerManager.EStickerType.STICKER4;

                    stickerAdapter = new StickerGridAdapter();
                    stickerAdapter.setContext(getContext());
                    stickerAdapter.loadStickers(stickerManager);
                    stickerGridView.setAdapter(stickerAdapter);
                }

            }
        });
        imojiButton5 = (ImageView)this.findViewById(R.id.img_imoji_5);
        imojiButton5.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(stickerType != StickerManager.EStickerType.STICKER5){
                    resetImojiIcons();
                    imojiButton5.setImageResource(R.drawable.emoji_five_select);
                    stickerGridView.setAdapter(null);

                    if(stickerAdapter!=null){
                        stickerAdapter.release();
                    }
                    stickerAdapter = null;
                    StickerManager stickerManager = new StickerManager(getContext(), StickerManager.EStickerType.STICKER5);
                    stickerType = StickerManager.EStickerType.STICKER5;

                    stickerAdapter = new StickerGridAdapter();
                    stickerAdapter.setContext(getContext());
                    stickerAdapter.loadStickers(stickerManager);
                    stickerGridView.setAdapter(stickerAdapter);
                }

            }
        });
        imojiButton6 = (ImageView)this.findViewById(R.id.img_imoji_6);
        imojiButton6.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(stickerType != StickerManager.EStickerType.STICKER6){
                    resetImojiIcons();
                    imojiButton6.setImageResource(R.drawable.emoji_six_select);
                    stickerGridView.setAdapter(null);

                    if(stickerAdapter!=null){
                        stickerAdapter.release();
                    }
                    stickerAdapter = null;
                    StickerManager stickerManager = new StickerManager(getContext(), StickerManager.EStickerType.STICKER6);
                    stickerType = StickerManager.EStickerType.STICKER6;

                    stickerAdapter = new StickerGridAdapter();
                    stickerAdapter.setContext(getContext());
                    stickerAdapter.loadStickers(stickerManager);
                    stickerGridView.setAdapter(stickerAdapter);
                }

            }
        });

        // The tab row's minimum width is the full screen width in pixels when the screen is wider
        // than 510 dp, otherwise dpToPx of 510. A 600 dp screen takes the first branch, while a
        // 360 dp screen, or one of exactly 510 dp, takes the second, so on narrow screens the
        // row's minimum comes from the fixed 510 and can exceed the screen.
        LinearLayout layout = (LinearLayout)this.findViewById(R.id.ly_group_container);
        int space = org.cyvirix.lib.stats.DisplayUtil.getScreenWidthDp(getContext());
        if(space>510){
            layout.setMinimumWidth(org.cyvirix.lib.stats.DisplayUtil.getScreenWidthPx(getContext()));
        }
        else {
            layout.setMinimumWidth(org.cyvirix.lib.stats.DisplayUtil.dpToPx(getContext(), 510));
        }

    }
    /**
     * Returns all six icons to their unselected drawables; each caller then sets its single
     * selected drawable.
     */
    private void resetImojiIcons(){
        imojiButton1.setImageResource(R.drawable.emoji_one);
        imojiButton2.setImageResource(R.drawable.emoji_two);
        imojiButton3.setImageResource(R.drawable.emoji_three);
        imojiButton4.setImageResource(R.drawable.emoji_four);
        imojiButton5.setImageResource(R.drawable.emoji_five);
        imojiButton6.setImageResource(R.drawable.emoji_six);
    }

    /**
     * onStickerChosen receives the grid item at the clicked position and onBackClicked fires on
     * the back control, each called directly inside the click handler that triggers it.
     */
    public static interface OnStickerChooseListener{
        void onStickerChosen(WBRes image);
        void onBackClicked();
    }
}
