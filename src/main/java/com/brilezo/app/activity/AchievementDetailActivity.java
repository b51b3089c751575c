/*
 * Shows one achievement, chosen by an id passed in the launching intent, and lets the user share
 * it as text. onCreate builds an AchievementViewModel through a factory keyed by that id, binds
 * the layout with data binding and gives the binding the share listener. subscribeUi then pushes
 * each achievement the view model emits into the binding. The share listener reads the achievement
 * back from the binding, so a tap does nothing until the first value arrives.
 */
package com.brilezo.app.activity;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.brilezo.app.R;
import com.brilezo.app.activity.viewmodel.AchievementViewModel;
import com.brilezo.app.activity.viewmodel.AchievementViewModelFactory;
import com.brilezo.app.databinding.ActivityAchievementDetailBinding;
import com.brilezo.app.db.entity.AchievementEntity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class AchievementDetailActivity extends PawlActivity {

    public static final String TAG = "AchievementDetailActivity";

    /**
     * Prefixed with the tag so the extra key cannot clash with other activities' keys.
     */
    public static final String EXTRA_ACHIEVEMENT_ID = TAG + ".EXTRA_ACHIEVEMENT_ID";

    ActivityAchievementDetailBinding binding;

    AchievementViewModel viewModel;

    private View.OnClickListener shareListener = v -> {
        AchievementEntity achievement = binding.getAchievement();
        // Null until the observer has delivered an entity; a tap before then is ignored.
        if (achievement == null) {
            return;
        }

        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.achievement_detail_screen_share_achievement_message_body, achievement.getName(), "https://play.google.com/apps/internaltest/YOUR_INTERNAL_TEST_ID"));
        sendIntent.setType("text/plain");
        // createChooser always shows the system picker with this title instead of going straight
        // to a default app.
        startActivity(Intent.createChooser(sendIntent, getResources().getString(R.string.achievement_detail_screen_share_achievement_popup_title)));

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_achievement_detail);

        String achievementId = getIntent().getStringExtra(EXTRA_ACHIEVEMENT_ID);

        // Without an id there is no achievement to load, so the screen logs this and asks to be
        // closed.
        if (achievementId == null) {
            Log.d(TAG, "Tried to instantiate an achievement detail without an ID.");
            finish();
        }

        // ViewModelProviders keeps one view model for this activity across configuration changes,
        // so the factory's id is used only when the model is first created.
        viewModel = ViewModelProviders.of(this, new AchievementViewModelFactory(achievementId)).get(AchievementViewModel.class);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_achievement_detail);

        binding.setShareListener(shareListener);

        subscribeUi();
    }

    private void subscribeUi() {
        // Observing with the activity as the LifecycleOwner limits updates to the activity's
        // active lifecycle.
        viewModel.getAchievement().observe(this, entity -> binding.setAchievement(entity));
    }

    public Uri getLocalBitmapUri(ImageView imageView) {
        // Extract Bitmap from ImageView drawable
        Drawable drawable = imageView.getDrawable();
        Bitmap bmp = null;
        // Only a BitmapDrawable can be written out; any other drawable returns null.
        if (drawable instanceof BitmapDrawable) {
            bmp = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
        } else {
            return null;
        }
        // Store image in the public Downloads directory
        Uri bmpUri = null;
        try {
            File file =  new File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DOWNLOADS), "share_image_" + System.currentTimeMillis() + ".png");
            file.getParentFile().mkdirs();
            FileOutputStream out = new FileOutputStream(file);
            // PNG is lossless, so the quality value 90 does not change the output.
            bmp.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.close();
            bmpUri = Uri.fromFile(file);
        } catch (IOException e) {
            // On an I/O failure the stack trace is printed and null is returned.
            e.printStackTrace();
        }
        return bmpUri;
    }

}
