/*
 * Maps layout ids and root tags to the one binding class this module has, and BR ids back to
 * variable names. getDataBinder turns a layout id into an ExpertsQuestionBinding over the given
 * view, getLayoutId turns a root tag string into that layout id, and convertBrIdToString reads the
 * names in BR order.
 */
package android.databinding;
import com.jd.lib.commune.BR;

/**
 * Written by hand as the data-binding compiler writes it for this module: one binding layout,
 * commune_experts_list_question_item, bound by ExpertsQuestionBinding.
 */
class DataBinderMapper  {
    final static int TARGET_MIN_SDK = 14;
    public DataBinderMapper() {
    }
    public android.databinding.ViewDataBinding getDataBinder(android.databinding.DataBindingComponent bindingComponent, android.view.View view, int layoutId) {
        switch(layoutId) {
                case com.jd.lib.commune.R.layout.commune_experts_list_question_item:
                    // bind checks the view's root tag again and throws if it does not match.
                    return com.jd.lib.commune.databinding.ExpertsQuestionBinding.bind(view, bindingComponent);
        }
        return null;
    }
    /**
     * No layout here binds several root views, so every id gives null.
     */
    android.databinding.ViewDataBinding getDataBinder(android.databinding.DataBindingComponent bindingComponent, android.view.View[] views, int layoutId) {
        switch(layoutId) {
        }
        return null;
    }
    int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        final int code = tag.hashCode();
        // The hash switch only narrows the candidates, and equals confirms the exact tag. A
        // different tag with the same hash still falls through to 0.
        switch(code) {
            case 527759126: {
                if(tag.equals("layout/commune_experts_list_question_item_0")) {
                    return com.jd.lib.commune.R.layout.commune_experts_list_question_item;
                }
                break;
            }
        }
        return 0;
    }
    String convertBrIdToString(int id) {
        // The array index is the BR id: 0 gives "_all", 1 gives "question", and -1 or 2 gives
        // null.
        if (id < 0 || id >= InnerBrLookup.sKeys.length) {
            return null;
        }
        return InnerBrLookup.sKeys[id];
    }
    private static class InnerBrLookup {
        static String[] sKeys = new String[]{
            "_all"
            ,"question"};
    }
}
