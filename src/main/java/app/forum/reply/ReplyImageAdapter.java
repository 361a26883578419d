/*
 * Feeds a grid of emoji pictures from a list of drawable resource ids, one cell per id, with the
 * position as item id. getView inflates a cell only when none is recycled and keeps its ImageView
 * in an ImageHolder tag, so later binds skip findViewById.
 */
package app.forum.reply;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.List;
import pridavex.com.flygamble.R;

public class ReplyImageAdapter extends BaseAdapter {

  public final Context context;
  public final List<Integer> emojiResIds;

  public ReplyImageAdapter(Context context, List<Integer> emojiResIds) {
    this.context = context;
    this.emojiResIds = emojiResIds;
  }

  @Override
  public int getCount() {
    return this.emojiResIds.size();
  }

  @Override
  public Object getItem(int position) {
    return this.emojiResIds.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    ImageHolder holder;
    if (convertView == null) {
      // Inflated with no parent, so layout parameters on the item's root are ignored.
      convertView = LayoutInflater.from(this.context).inflate(R.layout.item_emoji_grid, null);
      holder = new ImageHolder();
      holder.image = (ImageView) convertView.findViewById(R.id.emoji_image);
      convertView.setTag(holder);
    } else {
      holder = (ImageHolder) convertView.getTag();
    }

    // Runs for both new and recycled cells; a reused cell would otherwise keep its previous emoji.
    holder.image.setImageResource(this.emojiResIds.get(position));
    return convertView;
  }

  public class ImageHolder {
    public ImageView image;
  }
}
