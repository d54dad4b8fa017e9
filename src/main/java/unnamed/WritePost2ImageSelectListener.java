/*
 * Opens the multi-image picker whenever any item in the post editor's grid is clicked, whatever
 * its position, passing along the paths already chosen.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.galdador.harbor.activity.WritePostActivity2;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

public class WritePost2ImageSelectListener implements AdapterView.OnItemClickListener {
    final WritePostActivity2 activity;

    public WritePost2ImageSelectListener(WritePostActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity, MultiImageSelectorActivity.class);
        // 是否显示拍摄图片
        intent.putExtra("show_camera", true);
        // 最大可选择图片数量
        intent.putExtra("max_select_count", 9);
        // 选择模式
        intent.putExtra("select_count_mode", 1);
        // Already selected paths are passed only when there is at least one, so the picker opens
        // with them marked.
        if(WritePostActivity2.getSelectedPaths(activity) != null && WritePostActivity2.getSelectedPaths(activity).size() > 0){
            intent.putExtra("default_list", WritePostActivity2.getSelectedPaths(activity)); //选中的路径
        }
        // Request code 1002 lets the activity recognize the picker's result in onActivityResult.
        activity.startActivityForResult(intent, 1002);

    }
}
