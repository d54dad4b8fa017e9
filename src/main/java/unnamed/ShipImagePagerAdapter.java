/*
 * Feeds ship images to a pager built on ImagePagerBaseAdapter, each page a bare ImageView loaded
 * through CommonUtils from the ship at that position. The ship list is replaced through setShips
 * and read back through the static getShips, and each page gets an ImagePagerAdapter$1 click
 * listener built from this adapter and its position. The circular flag is only stored and read
 * back here.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.galdador.harbor.adapter.ImagePagerAdapter$1;
import com.galdador.harbor.job.model.ShipObj;

import java.util.ArrayList;
import java.util.List;

import com.galdador.harbor.util.CommonUtils;
public class ShipImagePagerAdapter extends ImagePagerBaseAdapter {

    private List<ShipObj> ships = new ArrayList<ShipObj>();
    private Context context;
    private Fragment fragment;
    private Handler handler;
    private boolean circular;

    /**
     * Static accessors expose the list and the handler to code that holds only the adapter
     * reference.
     */
    public static List getShips(ShipImagePagerAdapter adapter){
        return adapter.ships;
    }

    public static Handler getHandler(ShipImagePagerAdapter adapter){
        return adapter.handler;
    }

    /**
     * The first two constructors keep the empty list created at the field, so there are no pages
     * until setShips is called.
     */
    public ShipImagePagerAdapter(Context context, Handler handler){
        this.context = context;
        this.handler = handler;
    }
    public ShipImagePagerAdapter(Context context, Fragment fragment){
        this.context = context;
        this.fragment = fragment;
    }

    public ShipImagePagerAdapter(Context context, List<ShipObj> data) {
        this.context = context;
        this.ships = data;
        circular = false;
    }

    /**
     * Rejects null or empty lists. Keeps the caller's list by reference, leaving the old list's
     * contents to its owner.
     */
    public void setShips(List<ShipObj> ships) {
        if (ships == null || ships.size() == 0) {
            throw new IllegalArgumentException("list can not be null or has an empty size");
        }
        this.ships = ships;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return ships == null ? 0 : ships.size();
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ShipImageHolder holder = null;
        if (view == null) {
            holder = new ShipImageHolder();
            holder.image = new ImageView(context);
            view = holder.image;
            holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }else {
            holder = (ShipImageHolder) view.getTag();
        }
        view.setTag(holder);
        // A new listener is set on each bind, so a recycled view carries the position it was last
        // bound to.
        view.setOnClickListener(new ImagePagerAdapter$1(this, i));

        // Taking the position modulo the list size lets positions past the end wrap around: with 5
        // ships, position 7 shows ship 2.
        CommonUtils.loadImage(viewGroup.getContext(), ships.get(i % ships.size()).shipId, holder.image);
        return view;
    }

    public boolean isCircular() {
        return circular;
    }

    /**
     * Returns this so the call can be chained after construction.
     */
    public ShipImagePagerAdapter setCircular(boolean circular) {
        this.circular = circular;
        return this;
    }

    static class ShipImageHolder{
        ImageView image;

        private ShipImageHolder() {}
    }

}
