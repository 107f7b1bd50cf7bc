/*
 * Ties the dialog_downloading layout to typed fields. inflate builds the layout with no parent and
 * hands it to bind. bind looks up the one text view below the root and wraps both the root and
 * that view in a new binding. A missing view ends in a NullPointerException that names its
 * resource.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.imagevoicetranslator.R;

/**
 * Holds the views of dialog_downloading, the dialog shown while a language model downloads.
 */
public final class DialogDownloadingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView tvDownloading;

  private DialogDownloadingBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView tvDownloading) {
    this.rootView = rootView;
    this.tvDownloading = tvDownloading;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDownloadingBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater gives the root no LayoutParams from its layout_ attributes,
    // so whatever adds this root later must supply them.
    return bind(inflater.inflate(R.layout.dialog_downloading, null, false));
  }

  @NonNull
  public static DialogDownloadingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvDownloading;
      AppCompatTextView tvDownloading = ViewBindings.findChildViewById(rootView, id);
      if (tvDownloading == null) {
        break missingId;
      }

      return new DialogDownloadingBinding((LinearLayout) rootView, tvDownloading);
    }
    // id still holds the lookup that failed when the block above was left by break, so the message
    // names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
