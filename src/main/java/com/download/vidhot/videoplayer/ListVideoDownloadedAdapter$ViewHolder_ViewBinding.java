/*
 * Fills the six row fields of ListVideoDownloadedAdapter.ViewHolder from the inflated row view by
 * id; unbind nulls them along with this binding's own target reference.
 */
package com.download.vidhot.videoplayer;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.download.vidhot.R;
import com.download.vidhot.widgets.ImageViewRatio;

import me.grantland.widget.AutofitTextView;

public class ListVideoDownloadedAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ListVideoDownloadedAdapter.ViewHolder target;

  public ListVideoDownloadedAdapter$ViewHolder_ViewBinding(ListVideoDownloadedAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each typed lookup fails with the field name in its message if the id is missing or the view
    // is of another type.
    target.imgThumbnail = Utils.findRequiredViewAsType(source, R.id.poster, "field 'imgThumbnail'", ImageViewRatio.class);
    target.tvNameVideo = Utils.findRequiredViewAsType(source, R.id.title_film, "field 'tvNameVideo'", TextView.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.sub_film, "field 'tvDes'", TextView.class);
    // The root is taken as a plain View with no type check; the adapter only sets its click
    // listener and reads its context.
    target.viewContainer = Utils.findRequiredView(source, R.id.root, "field 'viewContainer'");
    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.duration_video, "field 'tvDuration'", AutofitTextView.class);
    target.menu = Utils.findRequiredViewAsType(source, R.id.menu, "field 'menu'", ImageButton.class);
  }

  @Override
  public void unbind() {
    ListVideoDownloadedAdapter.ViewHolder target = this.target;
    // The target is copied to a local first, so the fields can still be cleared after this binding
    // lets go of the holder.
    this.target = null;

    target.imgThumbnail = null;
    target.tvNameVideo = null;
    target.tvDes = null;
    target.viewContainer = null;
    target.tvDuration = null;
    target.menu = null;
  }
}
