/*
 * Shows the stored sticker groups as a vertical list in which each row can be dragged to reorder
 * it or deleted after confirmation. setupList attaches an ItemTouchHelper limited to up and down
 * drags, then asks StickerDownloader for the entries. Loaded entries are saved to StickerStorage
 * and added to SettingAdapter. Every reorder or delete rewrites the saved order as a JSON array of
 * group names through StickerDownloader.serialExecutor, and a delete also calls removeGroup on the
 * downloader. The empty view appears when loading fails, when it returns nothing, or when the last
 * row is deleted.
 */
package com.mirino.libstickercollage.stickervertical.fragment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirino.libstickercollage.R;
import com.mirino.libstickercollage.stickervertical.sticker.StickerDownloader;
import com.mirino.libstickercollage.stickervertical.sticker.StickerStorage;
import com.mirino.libstickercollage.stickervertical.sticker.StickerStoreEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.cyvirix.lib.onlineImage.ImageViewOnline;
import org.json.JSONArray;

public class StickerSettingFragment extends Fragment {
    View rootView;
    /**
     * Kept as a field so that startDrag can begin a drag from a row's handle without waiting for a
     * long press.
     */
    ItemTouchHelper itemTouchHelper;
    private StickerDownloader stickerLoader;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = View.inflate(getContext(), R.layout.fragment_sticker_setting, null);

        setupList((RecyclerView) rootView.findViewById(R.id.rv_data), rootView);

        return rootView;
    }

    private void setupList(RecyclerView rvData, final View root) {
        rvData.setLayoutManager(new LinearLayoutManager(getContext()));
        final SettingAdapter adapter = new SettingAdapter();
        rvData.setAdapter(adapter);
        itemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {

            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // Rows move only up or down. The swipe flags are 0, so no swipe gesture is
                // enabled.
                final int dragSwipeFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                return makeMovementFlags(dragSwipeFlags, 0);

            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                adapter.notifyItemMoved(viewHolder.getAdapterPosition(), target.getAdapterPosition());
                // moveItem ignores out-of-range positions such as NO_POSITION. Returning true
                // tells ItemTouchHelper that the move was accepted.
                adapter.moveItem(viewHolder.getAdapterPosition(), target.getAdapterPosition());
                return true;
            }


            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

            }
        });

        itemTouchHelper.attachToRecyclerView(rvData);

        stickerLoader = new StickerDownloader(getContext());
        stickerLoader.loadEntries(new StickerDownloader.LoadCallback() {
            @Override
            public void onLoaded(List<StickerStoreEntity> data) {
                // A null or empty result shows the empty view and leaves both storage and the list
                // untouched.
                if (data == null || data.size() == 0) {
                    root.findViewById(R.id.empty_view).setVisibility(View.VISIBLE);
                    return;
                }
                // The loaded entries are persisted before they are shown.
                StickerStorage.getInstance().saveEntities(getContext(), data);
                adapter.addItems(data);
            }

            @Override
            public void onFailed() {
                root.findViewById(R.id.empty_view).setVisibility(View.VISIBLE);
            }
        });
    }

    private void startDrag(SettingAdapter.SettingHolder holder) {
        itemTouchHelper.startDrag(holder);
    }

    private class SettingAdapter extends RecyclerView.Adapter {
        /**
         * The backing list in display order; saveOrder writes exactly this order.
         */
        private List<StickerStoreEntity> items = new ArrayList<>();

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new SettingHolder(View.inflate(getContext(), R.layout.item_material_setting, null));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((SettingHolder) holder).nameView.setText(items.get(position).getName());
            ((SettingHolder) holder).iconView.setImageBitmapFromUrl(items.get(position).getImage());
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public void addItems(List<StickerStoreEntity> data) {
            items.addAll(data);
            notifyDataSetChanged();
        }

        public void moveItem(int fromPosition, int toPosition) {
            // Any position outside the list, including NO_POSITION (-1), changes nothing and saves
            // nothing.
            if (fromPosition >= 0 && toPosition >= 0 && fromPosition < items.size() && toPosition < items.size()) {
                // 交换顺序数据
                Collections.swap(items, fromPosition, toPosition);
                saveOrder();
            }
        }

        private void saveOrder() {
            try {
                // The names are copied into a fresh list now, so the queued write records the
                // order as it is at this moment, even if items changes later.
                List<String> list = new ArrayList<>();
                for (StickerStoreEntity stickerStoreEntity : items) {
                    list.add(stickerStoreEntity.getName());
                }
                final JSONArray jsonArray = new JSONArray(list);
                // The write is handed to StickerDownloader.serialExecutor rather than done on the
                // calling thread.
                StickerDownloader.serialExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        // 保存表情顺序
                        StickerStorage.getInstance().saveOrder(getContext(), jsonArray.toString());
                    }
                });

            } catch (Exception e) {
                // If building the array fails, the error is logged and the order is left unsaved.
                e.printStackTrace();
                Log.e("tag", "c3");
            }
        }

        private class SettingHolder extends RecyclerView.ViewHolder {
            private ImageView dragView;
            private ImageView deleteView;
            private TextView nameView;
            private ImageViewOnline iconView;

            public SettingHolder(View itemView) {
                super(itemView);
                nameView = (TextView) itemView.findViewById(R.id.material_name);
                iconView = (ImageViewOnline) itemView.findViewById(R.id.setting_item_icon);
                dragView = (ImageView) itemView.findViewById(R.id.drag_icon);
                deleteView = (ImageView) itemView.findViewById(R.id.setting_item_delete);

                // Touching the handle starts a drag at once, and returning true consumes the
                // touch.
                dragView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        startDrag(SettingHolder.this);
                        return true;
                    }
                });

                deleteView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDeleteDialog();
                    }

                    private void showDeleteDialog() {
                        final AlertDialog dialog = new AlertDialog.Builder(getContext()).create();
                        View dlgView = View.inflate(getContext(), R.layout.dialog_material_delete, null);

                        dlgView.findViewById(R.id.no).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        dlgView.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The position is read when the user confirms, because the row may
                                // have moved or been unbound while the dialog was open;
                                // NO_POSITION just closes the dialog.
                                int position = SettingHolder.this.getAdapterPosition();
                                if (position == RecyclerView.NO_POSITION) {
                                    dialog.dismiss();
                                    return;
                                }
                                // The row is removed from the list and the new order saved before
                                // the group is removed by name through the downloader.
                                StickerStoreEntity removed = items.remove(position);
                                notifyItemRemoved(position);
                                notifyItemChanged(0,items.size()-2);
                                saveOrder();

                                stickerLoader.removeGroup(removed.getName());

                                //删除
                                if(items.size()==0){
                                    //展示空UI
                                    rootView.findViewById(R.id.empty_view).setVisibility(View.VISIBLE);
                                }




                                dialog.dismiss();
                            }
                        });

                        dialog.show();
                        // The custom layout is set after show(), because an AlertDialog installs
                        // its own content when first shown and would replace a layout set earlier.
                        dialog.getWindow().setContentView(dlgView);

                    }
                });
            }
        }
    }
}
