/*
 * Declares the binding for the achievement badge list item layout. It holds six view references
 * and two bindable values, an achievement and a click listener, whose setters a subclass must
 * supply; the getters return the stored fields. Static factories either inflate the layout or bind
 * a view that is already inflated, and each returns the result cast to this type.
 */
package com.brilezo.app.databinding;

import android.databinding.Bindable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.brilezo.app.db.entity.AchievementEntity;

public abstract class ListAchievementBadgeBinding extends android.databinding.ViewDataBinding {

    /**
     * Both values are protected so the subclass setters can store them; reading them through the
     * getters starts no binding pass.
     */
    @Bindable
    protected AchievementEntity mAchievement;
    @Bindable
    protected android.view.View.OnClickListener mClickListener;
    @NonNull
    public final android.widget.ImageView listAchievementBadgeBadgeImage;
    @NonNull
    public final android.widget.ProgressBar listAchievementBadgeCompletionProgress;
    @NonNull
    public final android.widget.TextView listAchievementBadgeDateAchieved;
    @NonNull
    public final android.view.View listAchievementBadgeDescriptionOptions;
    @NonNull
    public final android.widget.TextView listAchievementBadgeRemainingDescription;
    @NonNull
    public final android.widget.TextView listAchievementBadgeTitle;
    /**
     * localFieldCount is handed to the base class, which sizes its observed-field slots from it.
     */
    protected ListAchievementBadgeBinding(java.lang.Object bindingComponent, android.view.View root, int localFieldCount
        , android.widget.ImageView listAchievementBadgeBadgeImage
        , android.widget.ProgressBar listAchievementBadgeCompletionProgress
        , android.widget.TextView listAchievementBadgeDateAchieved
        , android.view.View listAchievementBadgeDescriptionOptions
        , android.widget.TextView listAchievementBadgeRemainingDescription
        , android.widget.TextView listAchievementBadgeTitle
    ) {
        super(bindingComponent, root, localFieldCount);
        this.listAchievementBadgeBadgeImage = listAchievementBadgeBadgeImage;
        this.listAchievementBadgeCompletionProgress = listAchievementBadgeCompletionProgress;
        this.listAchievementBadgeDateAchieved = listAchievementBadgeDateAchieved;
        this.listAchievementBadgeDescriptionOptions = listAchievementBadgeDescriptionOptions;
        this.listAchievementBadgeRemainingDescription = listAchievementBadgeRemainingDescription;
        this.listAchievementBadgeTitle = listAchievementBadgeTitle;
    }
    public abstract void setAchievement(@Nullable com.brilezo.app.db.entity.AchievementEntity Achievement);
    @Nullable
    public com.brilezo.app.db.entity.AchievementEntity getAchievement() {
        return mAchievement;
    }
    public abstract void setClickListener(@Nullable android.view.View.OnClickListener ClickListener);
    @Nullable
    public android.view.View.OnClickListener getClickListener() {
        return mClickListener;
    }
    @NonNull
    public static ListAchievementBadgeBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default binding component, and so does every overload below that takes
        // none.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ListAchievementBadgeBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable java.lang.Object bindingComponent) {
        // The cast assumes the inflated list_achievement_badge layout yields this binding type.
        return (ListAchievementBadgeBinding) android.databinding.ViewDataBinding.inflateInternal(inflater, com.brilezo.app.R.layout.list_achievement_badge, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ListAchievementBadgeBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ListAchievementBadgeBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable java.lang.Object bindingComponent) {
        // The view is inflated with no parent and not attached, so the caller must add the root to
        // a parent itself.
        return (ListAchievementBadgeBinding) android.databinding.ViewDataBinding.inflateInternal(inflater, com.brilezo.app.R.layout.list_achievement_badge, null, false, bindingComponent);
    }
    public static ListAchievementBadgeBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ListAchievementBadgeBinding bind(@NonNull android.view.View view, @Nullable java.lang.Object bindingComponent) {
        // The view must be the root of a list_achievement_badge layout for the cast to hold.
        return (ListAchievementBadgeBinding) android.databinding.ViewDataBinding.bind(bindingComponent, view, com.brilezo.app.R.layout.list_achievement_badge);
    }
}
