package com.mirino.libstickercollage.stickervertical.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.mirino.libstickercollage.R;
import com.mirino.libstickercollage.stickervertical.fragment.StickerMaterialFragment;
import com.mirino.libstickercollage.stickervertical.fragment.StickerSettingFragment;

/**
 * The sticker store: the groups of the catalogue, and the downloaded ones to reorder or delete.
 * Opened with "for_result", a group applied in its detail screen is handed back to the opener.
 */
public class MaterialLibraryActivity extends AppCompatActivity {
    private RefreshListener refreshListener;

    public interface RefreshListener {
        void refreshAdapter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_material_library);
        findViewById(R.id.btn_back).setOnClickListener(v -> finish());
        // Each tap makes a new fragment, so switching tabs starts that tab afresh.
        findViewById(R.id.tab_store).setOnClickListener(v -> show(new StickerMaterialFragment()));
        findViewById(R.id.tab_mine).setOnClickListener(v -> show(new StickerSettingFragment()));
        // After recreation the fragment manager restores the fragment that was shown; adding one
        // here would replace it and lose its state.
        if (savedInstanceState == null) {
            show(new StickerMaterialFragment());
        }
    }

    private void show(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.material_container, fragment).commit();
    }

    public boolean isForResult() {
        return getIntent().getBooleanExtra("for_result", false);
    }

    public void setRefreshListener(RefreshListener refreshListener) {
        // Only the last listener set is called; setting null stops the refresh.
        this.refreshListener = refreshListener;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Back from a detail screen, the cells show what was downloaded there.
        if (refreshListener != null) {
            refreshListener.refreshAdapter();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the detail screen's data, with its "sticker" extra, to this screen's opener and
        // closes. Without for_result the result is ignored.
        if (resultCode == RESULT_OK && isForResult()) {
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
