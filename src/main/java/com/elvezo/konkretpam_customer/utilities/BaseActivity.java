package com.elvezo.konkretpam_customer.utilities;

import android.graphics.Color;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

import com.elvezo.konkretpam_customer.databinding.LayoutToolbarBinding;

/**
 * Base of the app's screens: the toolbar, the status bar and the toast. Java, so that the toast
 * reads both as the property toast and as getToast().
 */
public class BaseActivity extends AppCompatActivity {

    private final HelperToast toast = new HelperToast();

    public HelperToast getToast() {
        return toast;
    }

    /** Shows the title; the back arrow closes the screen as the back key does. */
    public void setToolbar(LayoutToolbarBinding toolbar, String title) {
        toolbar.toolbarTitle.setText(title);
        toolbar.toolbarBack.setOnClickListener(v -> onBackPressed());
    }

    /** A white status bar with dark icons. */
    public void statusPutih() {
        Window window = getWindow();
        window.setStatusBarColor(Color.WHITE);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /** The screen draws under a transparent status bar. */
    public void statusBarTransparant() {
        Window window = getWindow();
        window.setStatusBarColor(Color.TRANSPARENT);
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }
}
