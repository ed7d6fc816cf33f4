/*
 * Binds the fragment_restmenu_pdf layout. bind finds a close-button image, an included error
 * block, a progress bar frame and a PDFView by id, in that order, and wraps the error block in
 * LocalErrorBinding. It then passes all of them, with the FrameLayout root, to the private
 * constructor. The first absent id aborts the lookup with a NullPointerException naming it.
 */
package club.dalvevan.happy_grill.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import club.dalvevan.happy_grill.R;

import com.github.barteksc.pdfviewer.PDFView;

public final class FragmentRestmenuPdfBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView fragmentRestmenuBtnClose;

  @NonNull
  public final LocalErrorBinding fragmentRestmenuError;

  /**
   * This is kept as a plain FrameLayout rather than a nested binding, so its children are not
   * reachable through this object.
   */
  @NonNull
  public final FrameLayout fragmentRestmenuPdfProgressbarFrame;

  @NonNull
  public final PDFView fragmentRestmenuPdfView;

  private FragmentRestmenuPdfBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView fragmentRestmenuBtnClose,
      @NonNull LocalErrorBinding fragmentRestmenuError,
      @NonNull FrameLayout fragmentRestmenuPdfProgressbarFrame,
      @NonNull PDFView fragmentRestmenuPdfView) {
    this.rootView = rootView;
    this.fragmentRestmenuBtnClose = fragmentRestmenuBtnClose;
    this.fragmentRestmenuError = fragmentRestmenuError;
    this.fragmentRestmenuPdfProgressbarFrame = fragmentRestmenuPdfProgressbarFrame;
    this.fragmentRestmenuPdfView = fragmentRestmenuPdfView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRestmenuPdfBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRestmenuPdfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies only layout params because false is passed. If attachToParent is true,
    // parent must be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_restmenu_pdf, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRestmenuPdfBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.fragment_restmenu_btn_close;
      // The type comes from the generic lookup. A view with this id that is not an
      // AppCompatImageView throws ClassCastException here instead of the missing-view error.
      AppCompatImageView fragmentRestmenuBtnClose = ViewBindings.findChildViewById(rootView, id);
      if (fragmentRestmenuBtnClose == null) {
        break missingId;
      }

      id = R.id.fragment_restmenu_error;
      View fragmentRestmenuError = ViewBindings.findChildViewById(rootView, id);
      if (fragmentRestmenuError == null) {
        break missingId;
      }
      // The error block is an included layout, so its children are reached through
      // LocalErrorBinding rather than through this class.
      LocalErrorBinding binding_fragmentRestmenuError = LocalErrorBinding.bind(fragmentRestmenuError);

      id = R.id.fragment_restmenu_pdf_progressbar_frame;
      FrameLayout fragmentRestmenuPdfProgressbarFrame = ViewBindings.findChildViewById(rootView, id);
      if (fragmentRestmenuPdfProgressbarFrame == null) {
        break missingId;
      }

      id = R.id.fragment_restmenu_pdf_view;
      PDFView fragmentRestmenuPdfView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentRestmenuPdfView == null) {
        break missingId;
      }

      // The top view must be a FrameLayout, or this cast fails even after all four children were
      // found.
      return new FragmentRestmenuPdfBinding((FrameLayout) rootView, fragmentRestmenuBtnClose,
          binding_fragmentRestmenuError, fragmentRestmenuPdfProgressbarFrame,
          fragmentRestmenuPdfView);
    }
    // Only a break reaches here, so id is the first missing id in lookup order. For example, a
    // missing PDF view reports fragment_restmenu_pdf_view after the other three were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
