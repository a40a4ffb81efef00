/*
 * Exposes the views of the activity_set layout, whose root is a ScrollView, as twelve non-null
 * fields: four text inputs, three toggle buttons, three buttons and two text views. Instances come
 * from inflate, which creates the layout and then calls bind, or from bind on an existing root.
 * bind walks the ids in a fixed order and either returns a fully populated binding or throws,
 * naming the first missing id. Because findViewById searches all descendants, these views can sit
 * at any depth under the ScrollView.
 */
package com.syvorio.gastank.pda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syvorio.gastank.pda.R;

public final class ActivitySetBinding implements ViewBinding {
    /**
     * Root is a ScrollView, not a LinearLayout, so getRoot returns a ScrollView, and bind casts to
     * that type.
     */
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final EditText broadcast;

    @NonNull
    public final Button btnConnection;

    @NonNull
    public final Button btnSuper;

    @NonNull
    public final EditText etIpPort;

    @NonNull
    public final EditText key;

    @NonNull
    public final TextView modelName;

    @NonNull
    public final Button saveSet;

    @NonNull
    public final ToggleButton tbIpPort;

    @NonNull
    public final ToggleButton tbScan;

    @NonNull
    public final ToggleButton tbUploadPic;

    @NonNull
    public final TextView txtStep;

    @NonNull
    public final TextView versionName;

    /**
     * Only bind calls this constructor, and only after confirming that every view exists.
     */
    private ActivitySetBinding(@NonNull ScrollView rootView, @NonNull EditText broadcast,
            @NonNull Button btnConnection, @NonNull Button btnSuper, @NonNull EditText etIpPort,
            @NonNull EditText key, @NonNull TextView modelName, @NonNull Button saveSet,
            @NonNull ToggleButton tbIpPort, @NonNull ToggleButton tbScan, @NonNull ToggleButton tbUploadPic,
            @NonNull TextView txtStep, @NonNull TextView versionName) {
        this.rootView = rootView;
        this.broadcast = broadcast;
        this.btnConnection = btnConnection;
        this.btnSuper = btnSuper;
        this.etIpPort = etIpPort;
        this.key = key;
        this.modelName = modelName;
        this.saveSet = saveSet;
        this.tbIpPort = tbIpPort;
        this.tbScan = tbScan;
        this.tbUploadPic = tbUploadPic;
        this.txtStep = txtStep;
        this.versionName = versionName;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySetBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent or attaching; the caller receives a detached root through
        // getRoot.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is fixed to false because an attaching inflate would return parent, not the
        // ScrollView that bind must cast; parent, when given, still shapes the root's layout
        // params.
        View root = inflater.inflate(R.layout.activity_set, parent, false);
        // parent must be non-null when attachToParent is true, or addView throws
        // NullPointerException. The root is attached before bind, so a bind failure leaves it in
        // parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySetBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        // Each failed lookup breaks out of this block with id naming that view, and the code after
        // the block turns it into an exception; only a complete set of twelve reaches the return.
        missingId: {
            id = R.id.broadcast;
            EditText broadcast = rootView.findViewById(id);
            if (broadcast == null) {
                break missingId;
            }

            id = R.id.btn_connection;
            Button btnConnection = rootView.findViewById(id);
            if (btnConnection == null) {
                break missingId;
            }

            id = R.id.btn_super;
            Button btnSuper = rootView.findViewById(id);
            if (btnSuper == null) {
                break missingId;
            }

            id = R.id.et_ip_port;
            EditText etIpPort = rootView.findViewById(id);
            if (etIpPort == null) {
                break missingId;
            }

            id = R.id.key;
            EditText key = rootView.findViewById(id);
            if (key == null) {
                break missingId;
            }

            id = R.id.modelName;
            TextView modelName = rootView.findViewById(id);
            if (modelName == null) {
                break missingId;
            }

            id = R.id.saveSet;
            Button saveSet = rootView.findViewById(id);
            if (saveSet == null) {
                break missingId;
            }

            // tb_ip_port, tb_scan and tb_upload_pic must each be ToggleButtons in the layout,
            // because the assignment types them that way.
            id = R.id.tb_ip_port;
            ToggleButton tbIpPort = rootView.findViewById(id);
            if (tbIpPort == null) {
                break missingId;
            }

            id = R.id.tb_scan;
            ToggleButton tbScan = rootView.findViewById(id);
            if (tbScan == null) {
                break missingId;
            }

            id = R.id.tb_upload_pic;
            ToggleButton tbUploadPic = rootView.findViewById(id);
            if (tbUploadPic == null) {
                break missingId;
            }

            id = R.id.txt_step;
            TextView txtStep = rootView.findViewById(id);
            if (txtStep == null) {
                break missingId;
            }

            id = R.id.version_name;
            TextView versionName = rootView.findViewById(id);
            if (versionName == null) {
                break missingId;
            }

            // The cast requires the root passed in to be a ScrollView; a root of any other type
            // throws ClassCastException here.
            return new ActivitySetBinding((ScrollView) rootView, broadcast, btnConnection, btnSuper, etIpPort, key,
                    modelName, saveSet, tbIpPort, tbScan, tbUploadPic, txtStep, versionName);
        }
        // getResourceName gives the package:type/name form of the failing id, so an absent
        // version_name produces a message ending in id/version_name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
