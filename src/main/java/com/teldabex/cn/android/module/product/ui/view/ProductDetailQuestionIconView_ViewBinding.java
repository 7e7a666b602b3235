/*
 * Binds the single QuestionIconView of a ProductDetailQuestionIconView by id from a source view
 * and nulls it again on unbind. With one argument, the lookup searches the target's own hierarchy.
 * findRequiredViewAsType fails when the id is missing or the view is not a QuestionIconView. A
 * second unbind throws IllegalStateException, because the stored target is cleared on the first
 * call.
 */
package com.teldabex.cn.android.module.product.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.widget.QuestionIconView;

public class ProductDetailQuestionIconView_ViewBinding implements Unbinder {
    private ProductDetailQuestionIconView target;

    @UiThread
    public ProductDetailQuestionIconView_ViewBinding(ProductDetailQuestionIconView target) {
        this(target, target);
    }

    @UiThread
    public ProductDetailQuestionIconView_ViewBinding(ProductDetailQuestionIconView target, View source) {
        this.target = target;

        target.questionIconView = Utils.findRequiredViewAsType(source, R.id.question_icon_view, "field 'questionIconView'", QuestionIconView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
    ProductDetailQuestionIconView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is nulled before the field is cleared, so any repeat call fails at the check
        // above.
        this.target = null;

        target.questionIconView = null;
    }
}
