/*
 * Feeds ShipObj items into an ArrayAdapter and draws each one as a clickable image tile inflated
 * from advertisement_grid_item. setData replaces the whole contents. getView loads each item's
 * image through CommonUtils.loadImage, keyed by its shipId, and attaches an AdClickListener built
 * with this adapter and the item. The optional Handler is reachable from outside only through the
 * static getHandler.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.galdador.harbor.R;
import com.galdador.harbor.adapter.AdClickListener;
import com.galdador.harbor.job.model.ShipObj;

import java.util.List;

import com.galdador.harbor.util.CommonUtils;
public class AdvertisementAdapter extends ArrayAdapter<ShipObj> {
    private Context context;
    private ImageView adImage;
    private Handler handler;

    /**
     * Static accessor for the handler. It returns null when the single-argument constructor was
     * used.
     */
    public static Handler getHandler(AdvertisementAdapter adapter) {
        return adapter.handler;
    }

    public AdvertisementAdapter(Context context) {
        super(context, 0);
        this.context = context;
    }

    public AdvertisementAdapter(Context context, Handler handler) {
        super(context, 0);
        this.context = context;
        this.handler = handler;
    }

    /**
     * The list is cleared first, so passing null leaves the adapter empty instead of keeping the
     * old items.
     */
    public void setData(List<ShipObj> items) {
        this.clear();

        if (items != null) {
            this.addAll(items);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ShipObj item = getItem(position);

        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.advertisement_grid_item, parent, false);
        }

        // The view is looked up on every call rather than cached in a holder. The field only ever
        // holds the image of the row bound most recently.
        adImage = (ImageView) convertView.findViewById(R.id.ad_image);
        // A fresh listener is attached on each bind, so a recycled row never keeps the click
        // target of the item it showed before.
        adImage.setOnClickListener(new AdClickListener(this, item));

        CommonUtils.loadImage(parent.getContext(), item.shipId, adImage);

        return convertView;
    }
}
