/*
 * Turns an inflated commune_experts_list_question_item row into typed view fields and tracks
 * whether bindings are pending. mapBindings walks the view tree and puts each view whose id
 * appears in sViewsWithIds into the slot given there, with the root in slot 0; the constructor
 * then casts each slot into its field. invalidateAll marks flag 1 dirty and requests a rebind.
 * executeBindings only clears the flags. setQuestion stores the variable without marking anything
 * dirty, so no view changes when the question is set.
 */
package com.jd.lib.commune.databinding;
import com.jd.lib.commune.R;
import com.jd.lib.commune.BR;
import android.view.View;

/**
 * Written by hand as the data-binding compiler writes it for layout
 * commune_experts_list_question_item (root tag "layout/commune_experts_list_question_item_0"),
 * variable "question". The views are found by their ids. The adapter sets every text itself, so
 * the layout binds no expression and executeBindings has nothing to do.
 */
public class ExpertsQuestionBinding extends android.databinding.ViewDataBinding  {

    /**
     * A null sIncludes means the layout includes no other layouts. The array maps view ids to
     * slots 1 to 9.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.header_view, 1);
        sViewsWithIds.put(R.id.question_text, 2);
        sViewsWithIds.put(R.id.product_info_text, 3);
        sViewsWithIds.put(R.id.answer_container, 4);
        sViewsWithIds.put(R.id.answer_text, 5);
        sViewsWithIds.put(R.id.answer_container2, 6);
        sViewsWithIds.put(R.id.answer_text2, 7);
        sViewsWithIds.put(R.id.commune_answer_product_parent_view, 8);
        sViewsWithIds.put(R.id.commune_answer_product_view, 9);
    }
    // views
    public final android.widget.LinearLayout answerContainer;
    public final android.widget.LinearLayout answerContainer2;
    public final android.widget.TextView answerText;
    public final android.widget.TextView answerText2;
    public final android.widget.LinearLayout communeAnswerProductParentView;
    public final com.jd.lib.commune.view.view.productcomponent.ProductComponent communeAnswerProductView;
    public final android.widget.TextView headerView;
    private final android.widget.LinearLayout mboundView0;
    public final android.widget.TextView productInfoText;
    public final android.widget.TextView questionText;
    // variables
    private com.jd.lib.commune.model.entity.ExpertsQuestion mQuestion;
    // values
    // listeners
    // Inverse Binding Event Handlers

    public ExpertsQuestionBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 0 is the count of observable local fields, which is why onFieldChange has no cases.
        super(bindingComponent, root, 0);
        // 10 slots: the root at 0 plus the nine id-mapped views.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.answerContainer = (android.widget.LinearLayout) bindings[4];
        this.answerContainer2 = (android.widget.LinearLayout) bindings[6];
        this.answerText = (android.widget.TextView) bindings[5];
        this.answerText2 = (android.widget.TextView) bindings[7];
        this.communeAnswerProductParentView = (android.widget.LinearLayout) bindings[8];
        this.communeAnswerProductView = (com.jd.lib.commune.view.view.productcomponent.ProductComponent) bindings[9];
        this.headerView = (android.widget.TextView) bindings[1];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the layout tag string that bind checked on the root before the binding registers
        // itself with setRootTag.
        this.mboundView0.setTag(null);
        this.productInfoText = (android.widget.TextView) bindings[3];
        this.questionText = (android.widget.TextView) bindings[2];
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only 0x2L, the flag that the mapping at the end of the class lists as null
                // rather than as a variable, and replaces the all-ones starting value.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from construction or invalidateAll until executeBindings resets the
            // flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable) {
        // Only BR.question (1) is accepted, and any other id returns false. A value that is not an
        // ExpertsQuestion throws ClassCastException at the cast.
        switch(variableId) {
            case BR.question :
                setQuestion((com.jd.lib.commune.model.entity.ExpertsQuestion) variable);
                return true;
        }
        return false;
    }

    public void setQuestion(com.jd.lib.commune.model.entity.ExpertsQuestion question) {
        // Sets no dirty flag and requests no rebind, so the views stay as the adapter left them.
        this.mQuestion = question;
    }
    public com.jd.lib.commune.model.entity.ExpertsQuestion getQuestion() {
        return mQuestion;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reads and resets the flags under the same lock as invalidateAll, then binds nothing.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    public static ExpertsQuestionBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ExpertsQuestionBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ExpertsQuestionBinding>inflate(inflater, com.jd.lib.commune.R.layout.commune_experts_list_question_item, root, attachToRoot, bindingComponent);
    }
    public static ExpertsQuestionBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ExpertsQuestionBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attach, then binds the resulting root.
        return bind(inflater.inflate(com.jd.lib.commune.R.layout.commune_experts_list_question_item, null, false), bindingComponent);
    }
    public static ExpertsQuestionBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ExpertsQuestionBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // A view inflated from any other layout carries a different tag and throws here, naming
        // the tag it found.
        if (!"layout/commune_experts_list_question_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ExpertsQuestionBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): question
        flag 1 (0x2L): null
    flag mapping end*/
    //end
}
