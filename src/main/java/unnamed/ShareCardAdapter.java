/*
 * Shows share-card images, loading each card's image URL through Picasso into a square sized from
 * the screen width. The width is read once in the constructor. Each row keeps its image view in a
 * holder in the view tag.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.galdador.harbor.R;

import java.util.List;

public class ShareCardAdapter extends BaseAdapter {

    Context context;
    List<ShareCardMode> shareCards;
    private int imageSize;

    public ShareCardAdapter(Context context, List<ShareCardMode> shareCards) {
        this.context = context;
        this.shareCards = shareCards;
        //获取屏幕宽
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Display.getWidth gives pixels, so imageSize holds the full screen width, not a per-image
        // size.
        imageSize = wm.getDefaultDisplay().getWidth();
    }

    @Override
    public int getCount() {
        return shareCards != null ? shareCards.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return shareCards.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_for_my_share_card, null);
            convertView.setTag(new ShareCardViewHolder(convertView));
        }
        ShareCardViewHolder holder = (ShareCardViewHolder) convertView.getTag();

        // Each image is cut to just under half the screen width, e.g. a 1080-pixel screen gives
        // 1080/2-40 = 500, so the card is resized to 500 by 500 pixels.
        Picasso.with(context).load(shareCards.get(position).shareCardModeImageUrl)
                .resize(imageSize/2-40,imageSize/2-40)
                .into(holder.imageView);

        return convertView;
    }

    class ShareCardViewHolder {

        ImageView imageView;

        private ShareCardViewHolder(View convertView) {
            imageView = (ImageView) convertView.findViewById(R.id.share_card_image);
        }
    }
}
