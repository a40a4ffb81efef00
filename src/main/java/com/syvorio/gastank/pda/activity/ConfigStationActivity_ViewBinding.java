/*
 * Connects ConfigStationActivity's bound fields and click handler to its views, and clears them on
 * unbind. The constructor finds each view by id under the root and assigns it to the activity. It
 * also sends btn_check clicks to onViewClicked through a debouncing listener. unbind nulls the
 * fields and removes that listener.
 */
package com.syvorio.gastank.pda.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvorio.gastank.pda.R;

public class ConfigStationActivity_ViewBinding implements Unbinder {
  private ConfigStationActivity target;

  private View btnCheckView;

  public ConfigStationActivity_ViewBinding(ConfigStationActivity target) {
    // Uses the window's decor view, so the whole activity layout is searched.
    this(target, target.getWindow().getDecorView());
  }

  public ConfigStationActivity_ViewBinding(final ConfigStationActivity target, View source) {
    this.target = target;

    // Throws, naming the field, if the id is absent or the view has another type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_content, "field 'tvTitle'", TextView.class);
    target.edtStation = Utils.findRequiredViewAsType(source, R.id.et_station, "field 'edtStation'", EditText.class);
    target.lvStation = Utils.findRequiredViewAsType(source, R.id.lv_station, "field 'lvStation'", ListView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_check, "method 'onViewClicked'");
    // Stored so unbind can remove the click listener.
    btnCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ConfigStationActivity target = this.target;
    // unbind may run only once; a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.edtStation = null;
    target.lvStation = null;

    btnCheckView.setOnClickListener(null);
    btnCheckView = null;
  }
}
