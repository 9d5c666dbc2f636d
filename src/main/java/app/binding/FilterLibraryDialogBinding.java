/*
 * Gives typed access to the filter-library dialog's views: fourteen child views, among them ten
 * chips and two chip groups. Both inflate methods build the layout and pass its root to bind. bind
 * resolves the children in constructor-parameter order and throws a NullPointerException naming
 * the first id it cannot find. The root is exposed through getRoot as a ConstraintLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import app.res.LayoutIds;
import app.res.ViewIds;

public final class FilterLibraryDialogBinding implements ViewBinding {
  public final ConstraintLayout root;

  /**
   * bind finds this view under ViewIds.calendarView, not under an id matching the field's own
   * name.
   */
  public final NestedScrollView scrollView;

  /**
   * chip0 to chip4 and chipA to chipE are separate fields. bind resolves them by the ids chip_0 to
   * chip_4 and chip_a to chip_e.
   */
  public final Chip chip0;

  public final Chip chip1;

  public final Chip chip2;

  public final Chip chip3;

  public final Chip chip4;

  public final Chip chipA;

  public final Chip chipB;

  public final Chip chipC;

  public final Chip chipD;

  public final Chip chipE;

  public final ImageView closeImage;

  public final ChipGroup durationGroup;

  public final ChipGroup intensityGroup;

  public FilterLibraryDialogBinding(ConstraintLayout root, NestedScrollView scrollView, Chip chip0,
                                    Chip chip1, Chip chip2, Chip chip3, Chip chip4, Chip chipA,
                                    Chip chipB, Chip chipC, Chip chipD, Chip chipE,
                                    ImageView closeImage, ChipGroup durationGroup,
                                    ChipGroup intensityGroup) {
    this.root = root;
    this.scrollView = scrollView;
    this.chip0 = chip0;
    this.chip1 = chip1;
    this.chip2 = chip2;
    this.chip3 = chip3;
    this.chip4 = chip4;
    this.chipA = chipA;
    this.chipB = chipB;
    this.chipC = chipC;
    this.chipD = chipD;
    this.chipE = chipE;
    this.closeImage = closeImage;
    this.durationGroup = durationGroup;
    this.intensityGroup = intensityGroup;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * One-argument form: with no parent, no layout params are generated and the root is left
   * detached.
   */
  public static FilterLibraryDialogBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FilterLibraryDialogBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attach stays false in this call so the inflated root, not parent, is returned and can be
    // bound, while parent still shapes its layout params. A true attachToParent adds it afterwards
    // and needs a non-null parent.
    View root = inflater.inflate(LayoutIds.dialog_fragment_filter_library, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A missing view breaks out of the labelled block and leaves id at the failing lookup. For
   * example, a layout without chip_c throws after chip_0 through chip_b were found.
   */
  public static FilterLibraryDialogBinding bind(View rootView) {
    // id always holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = ViewIds.calendarView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ViewIds.chip_0;
      Chip chip0 = ViewBindings.findChildViewById(rootView, id);
      if (chip0 == null) {
        break missingId;
      }

      id = ViewIds.chip_1;
      Chip chip1 = ViewBindings.findChildViewById(rootView, id);
      if (chip1 == null) {
        break missingId;
      }

      id = ViewIds.chip_2;
      Chip chip2 = ViewBindings.findChildViewById(rootView, id);
      if (chip2 == null) {
        break missingId;
      }

      id = ViewIds.chip_3;
      Chip chip3 = ViewBindings.findChildViewById(rootView, id);
      if (chip3 == null) {
        break missingId;
      }

      id = ViewIds.chip_4;
      Chip chip4 = ViewBindings.findChildViewById(rootView, id);
      if (chip4 == null) {
        break missingId;
      }

      id = ViewIds.chip_a;
      Chip chipA = ViewBindings.findChildViewById(rootView, id);
      if (chipA == null) {
        break missingId;
      }

      id = ViewIds.chip_b;
      Chip chipB = ViewBindings.findChildViewById(rootView, id);
      if (chipB == null) {
        break missingId;
      }

      id = ViewIds.chip_c;
      Chip chipC = ViewBindings.findChildViewById(rootView, id);
      if (chipC == null) {
        break missingId;
      }

      id = ViewIds.chip_d;
      Chip chipD = ViewBindings.findChildViewById(rootView, id);
      if (chipD == null) {
        break missingId;
      }

      id = ViewIds.chip_e;
      Chip chipE = ViewBindings.findChildViewById(rootView, id);
      if (chipE == null) {
        break missingId;
      }

      id = ViewIds.closeDialog;
      ImageView closeImage = ViewBindings.findChildViewById(rootView, id);
      if (closeImage == null) {
        break missingId;
      }

      id = ViewIds.durationGroup;
      ChipGroup durationGroup = ViewBindings.findChildViewById(rootView, id);
      if (durationGroup == null) {
        break missingId;
      }

      id = ViewIds.intensityGroup;
      ChipGroup intensityGroup = ViewBindings.findChildViewById(rootView, id);
      if (intensityGroup == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded. The root cast requires a
      // ConstraintLayout at the top of the layout.
      return new FilterLibraryDialogBinding((ConstraintLayout) rootView, scrollView, chip0, chip1,
          chip2, chip3, chip4, chipA, chipB, chipC, chipD, chipE, closeImage, durationGroup,
          intensityGroup);
    }
    // Converts the integer id into its resource name for the exception. An id absent from the
    // resources throws Resources.NotFoundException here instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
