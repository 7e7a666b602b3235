/*
 * Looks up the bottom navigation items and four guide images of MainTabActivity in a view source,
 * stores them in the activity's fields, and sends clicks on the five navigation items to the
 * activity's viewClick. bind only creates an InnerUnbinder, whose constructor does every lookup
 * and listener setup at once. unbind reverses that work by clearing the activity's fields and the
 * click listeners, and it may run only once per binder.
 */
package com.teldabex.cn.android.module.main.ui.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.widget.BottomItemView;

/**
 * Entry point that passes all the work to InnerUnbinder; the Finder decides how each id is
 * resolved in source.
 */
public class MainTabActivity$$ViewBinder<T extends com.teldabex.cn.android.module.main.ui.activity.MainTabActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Keeps the target and each clicked view so that unbind can detach the listeners later; a null
   * target marks the bindings as already cleared.
   */
  protected static class InnerUnbinder<T extends com.teldabex.cn.android.module.main.ui.activity.MainTabActivity> implements Unbinder {
    protected T target;

    private View view2131558884;

    private View view2131558878;

    private View view2131558880;

    private View view2131558882;

    private View view2131558886;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredView fails when the id is missing from source, and the description string
      // names the field and method for that error. The same view is kept in a field for unbind.
      view = finder.findRequiredView(source, R.id.bottomCart, "field 'bottomCart' and method 'viewClick'");
      target.bottomCart = finder.castView(view, R.id.bottomCart, "field 'bottomCart'");
      view2131558884 = view;
      // DebouncingOnClickListener drops repeated clicks that arrive close together before it calls
      // doClick. All five items pass their own view to viewClick, which tells them apart by id.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.viewClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.bottomHome, "field 'bottomHome' and method 'viewClick'");
      target.bottomHome = finder.castView(view, R.id.bottomHome, "field 'bottomHome'");
      view2131558878 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.viewClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.bottomPB, "field 'bottomPB' and method 'viewClick'");
      target.bottomPB = finder.castView(view, R.id.bottomPB, "field 'bottomPB'");
      view2131558880 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.viewClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.bottomCategory, "field 'bottomCategory' and method 'viewClick'");
      target.bottomCategory = finder.castView(view, R.id.bottomCategory, "field 'bottomCategory'");
      view2131558882 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.viewClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.bottomAccount, "field 'bottomAccount' and method 'viewClick'");
      target.bottomAccount = finder.castView(view, R.id.bottomAccount, "field 'bottomAccount'");
      view2131558886 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.viewClick(p0);
        }
      });
      // The guide images get no listener here; they are only located and cast to ImageView.
      target.activityImage1 = finder.findRequiredViewAsType(source, R.id.activity_image1, "field 'activityImage1'", ImageView.class);
      target.activityImage2 = finder.findRequiredViewAsType(source, R.id.activity_image2, "field 'activityImage2'", ImageView.class);
      target.activityImage3 = finder.findRequiredViewAsType(source, R.id.activity_image3, "field 'activityImage3'", ImageView.class);
      target.activityImage4 = finder.findRequiredViewAsType(source, R.id.activity_image4, "field 'activityImage4'", ImageView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind throws, because the first one set target to null at its end.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.bottomCart = null;
      target.bottomHome = null;
      target.bottomPB = null;
      target.bottomCategory = null;
      target.bottomAccount = null;
      target.activityImage1 = null;
      target.activityImage2 = null;
      target.activityImage3 = null;
      target.activityImage4 = null;

      // Listeners are removed so the views stop holding the anonymous listeners, which reference
      // target.
      view2131558884.setOnClickListener(null);
      view2131558884 = null;
      view2131558878.setOnClickListener(null);
      view2131558878 = null;
      view2131558880.setOnClickListener(null);
      view2131558880 = null;
      view2131558882.setOnClickListener(null);
      view2131558882 = null;
      view2131558886.setOnClickListener(null);
      view2131558886 = null;

      this.target = null;
    }
  }
}
