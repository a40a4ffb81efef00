/*
 * Connects ConfigFactoryActivity's bound fields and click handler to its views, and undoes that on
 * unbind. The constructor finds each view by id under the given root and stores it in the
 * activity's field. It also routes clicks on btn_check to onViewClicked. unbind nulls those fields
 * and removes the listener.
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

public class ConfigFactoryActivity_ViewBinding implements Unbinder {
  private ConfigFactoryActivity target;

  private View btnCheckView;

  public ConfigFactoryActivity_ViewBinding(ConfigFactoryActivity target) {
    // The one-argument form searches the window's decor view, which is the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public ConfigFactoryActivity_ViewBinding(final ConfigFactoryActivity target, View source) {
    this.target = target;

    // Throws, naming the field, if the id is missing or the view has another type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_content, "field 'tvTitle'", TextView.class);
    target.edtFactory = Utils.findRequiredViewAsType(source, R.id.et_factory, "field 'edtFactory'", EditText.class);
    target.lvFactory = Utils.findRequiredViewAsType(source, R.id.lv_factory, "field 'lvFactory'", ListView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_check, "method 'onViewClicked'");
    // Kept so unbind can later detach the listener.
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
    ConfigFactoryActivity target = this.target;
    // A second unbind throws rather than clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.edtFactory = null;
    target.lvFactory = null;

    btnCheckView.setOnClickListener(null);
    btnCheckView = null;
  }
}
