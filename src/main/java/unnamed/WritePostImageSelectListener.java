/*
 * Opens the multi-image picker whenever any item in the post editor's grid is clicked, whatever
 * its index, passing along the paths already chosen.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.galdador.harbor.activity.WritePostActivity;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

public class WritePostImageSelectListener implements AdapterView.OnItemClickListener{
    final WritePostActivity activity;

    public WritePostImageSelectListener(WritePostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int index, long l) {
            Intent intent = new Intent(activity, MultiImageSelectorActivity.class);
            // 是否显示拍摄图片
            intent.putExtra("show_camera", true);
            // Caps the picker at nine images.
            intent.putExtra("max_select_count", 9);
            // 选择模式
            intent.putExtra("select_count_mode", 1);
            // Already selected paths are passed only when there is at least one, so the picker
            // opens with them marked.
            if(WritePostActivity.getSelectedPaths(activity) != null && WritePostActivity.getSelectedPaths(activity).size() > 0){
                intent.putExtra("default_list", WritePostActivity.getSelectedPaths(activity)); //选中的路径
            }
            // Request code 1002 lets the activity recognize the picker's result in
            // onActivityResult.
            activity.startActivityForResult(intent, 1002);
        }

}
