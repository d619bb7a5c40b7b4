/*
 * RecyclerView adapter that shows each DownloadedVideo in the caller's list as a row with a Glide
 * thumbnail loaded from the file path, a title, a three-part description and a duration. Every
 * view type uses one layout; the framework callbacks forward to inflateViewHolder and
 * bindViewHolder, which call ViewHolder.bind. Tapping a row, or choosing Play in its popup menu,
 * posts that video on the default EventBus, where FragmentVideos.onItemClick opens the player, so
 * the adapter keeps no click callback of its own.
 */
package com.download.vidhot.videoplayer;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.PopupMenu;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.download.vidhot.R;
import com.download.vidhot.widgets.ImageViewRatio;

import java.util.List;

import me.grantland.widget.AutofitTextView;

import org.greenrobot.eventbus.EventBus;

public class ListVideoDownloadedAdapter extends RecyclerView.Adapter {

    /**
     * The caller's list is held by reference, so getItemCount and bind read its current contents.
     */
    private final List<DownloadedVideo> items;
    private Context context;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
        // The cast holds because onCreateViewHolder only creates ViewHolder instances.
        bindViewHolder((ViewHolder) vh, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public ListVideoDownloadedAdapter(Context context, List<DownloadedVideo> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Every row uses the same layout, whatever its view type.
     */
    public ViewHolder inflateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_video_downloaded, viewGroup, false));
    }

    public void bindViewHolder(ViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.poster)
        ImageViewRatio imgThumbnail;
        @BindView(R.id.title_film)
        TextView tvNameVideo;
        @BindView(R.id.sub_film)
        TextView tvDes;
        @BindView(R.id.root)
        View viewContainer;
        @BindView(R.id.duration_video)
        AutofitTextView tvDuration;
        @BindView(R.id.menu)
        ImageButton menu;


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(final int position) {
            final DownloadedVideo video = items.get(position);
            Glide.with(context).load(video.getPath()).into(imgThumbnail);
            tvNameVideo.setText(video.getTitle());
            // Joins the three details with two spaces, a dash and two spaces, so A, B and C show
            // as A  -  B  -  C.
            String des = video.getDetailStart() + "  -  " + video.getDetailMiddle() + "  -  " + video.getDetailEnd();
            tvDes.setText(des);
            // The duration is worked out from the file path each time the row is bound.
            tvDuration.setText(VideoPlayerDefaults.getDuration(viewContainer.getContext(), video.getPath()));
            // Listeners are set again on every bind, so a recycled row posts the video now at its
            // position, not the one it showed before.
            viewContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(video);
                }
            });
            menu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PopupMenu popup = new PopupMenu(menu.getContext(), menu);
                    popup.inflate(R.menu.menu_item_video);
                    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        public boolean onMenuItemClick(MenuItem item) {
                            // Only play_video posts the video; every item returns true, so each
                            // click counts as handled.
                            if (item.getItemId() == R.id.play_video) {
                                EventBus.getDefault().post(video);
                            }
                            return true;
                        }
                    });
                    popup.show();
                }
            });
        }

    }
}
