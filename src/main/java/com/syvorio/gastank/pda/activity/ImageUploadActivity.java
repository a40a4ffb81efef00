/*
 * Lists the files waiting in the upload directory and drives their upload through a background
 * service and an RxBus event channel. onCreate binds the views, fills uImgs from the directory,
 * starts ImageUploadService if it is not already running, and subscribes to bus events. The upload
 * button only posts an event. Progress and success events come back through the subscription,
 * which either updates progress per file name or reloads the whole list. loadImage must run after
 * ButterKnife.bind because it toggles the bound views.
 */
package com.syvorio.gastank.pda.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.syvorio.gastank.pda.R;
import com.syvorio.gastank.pda.adapter.ImageUploadAdapter;
import com.syvorio.gastank.pda.base.AbstractBaseActivity;
import com.syvorio.gastank.pda.models.IMEvent;
import com.syvorio.gastank.pda.models.ImageEntity;
import com.syvorio.gastank.pda.service.ImageUploadService;
import com.syvorio.gastank.pda.util.FileUtil;
import com.syvorio.gastank.pda.util.ServiceUtils;
import com.syvorio.gastank.pda.util.StorageUtils;
import com.syvorio.gastank.pda.util.rxutil.RxBus;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

public class ImageUploadActivity extends AbstractBaseActivity {
    @BindView(R.id.recyclerImage)
    RecyclerView mRecycler;
    @BindView(R.id.btUpload)
    Button btUpload;
    @BindView(R.id.emptyTv)
    TextView emptyTv;

    private RxBus rxBus;
    private ImageUploadAdapter imageUploadAdapter;
    private ArrayList<ImageEntity> uImgs = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_upload);
        ButterKnife.bind(this);
        rxBus = RxBus.getInstance();
        // loadImage runs before initView, so the adapter receives a list that is already filled.
        loadImage();
        initView();
        initRxBus();
    }

    private void initView() {
        // The running check uses the service's class name as a string, so renaming
        // ImageUploadService requires changing this string too.
        if (!ServiceUtils.isServiceRunning(this, "com.syvorio.gastank.pda.service.ImageUploadService")) {
            startService(new Intent(this, ImageUploadService.class));
        }
        btUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click does no work itself; the upload starts only if something subscribed to
                // this event name on the bus reacts to it.
                rxBus.post(new IMEvent("bt_click_upload_Image", ""));
            }
        });
        mRecycler.setNestedScrollingEnabled(false);
        mRecycler.setHasFixedSize(true);
        mRecycler.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        imageUploadAdapter = new ImageUploadAdapter(getContext());
        mRecycler.setAdapter(imageUploadAdapter);
        imageUploadAdapter.setDataList(uImgs);
    }

    private void initRxBus() {
        /*接收状态改变的广播事件*/
        rxBus.addSubscription(this, rxBus.doSubscribe(new Consumer<IMEvent>() {
            @Override
            public void accept(IMEvent imEvent) {
                // Event names are compared ignoring case. A success event rebuilds the list from
                // disk, so files no longer in the directory disappear from the screen.
                if ("upload_Image_success".equalsIgnoreCase(imEvent.getFunName())) {
                    loadImage();
                    imageUploadAdapter.notifyDataSetChanged();
                } else if ("upload_Image_Progress".equalsIgnoreCase(imEvent.getFunName())) {
                    // The data is a JSON object that maps a file name to its progress number, for
                    // example {"a.jpg":40}.
                    Map<String, Integer> mapKeys = JSON.parseObject(imEvent.getData(),
                            new TypeReference<Map<String, Integer>>() {
                            });
                    updateProgress(mapKeys);
                }
            }
        }));
    }

    private void loadImage() {
        uImgs.clear();
        File uploadDir = new File(StorageUtils.getUploadDir(getContext()));
        // A missing directory returns with the list empty but leaves view visibility as it was,
        // unlike the two empty cases below.
        if (!uploadDir.exists()) return;
        File[] uploadFiles = uploadDir.listFiles();
        // listFiles returns null on an I/O error or when the path is not a directory; this case is
        // shown the same way as an empty folder.
        if (uploadFiles == null) {
            uImgs.clear();
            emptyTv.setVisibility(View.VISIBLE);
            mRecycler.setVisibility(View.GONE);
            btUpload.setVisibility(View.GONE);
            return;
        }
        int fileCount = uploadFiles.length;
        if (fileCount <= 0) {
            uImgs.clear();
            emptyTv.setVisibility(View.VISIBLE);
            mRecycler.setVisibility(View.GONE);
            btUpload.setVisibility(View.GONE);
            return;
        } else {
            emptyTv.setVisibility(View.GONE);
            mRecycler.setVisibility(View.VISIBLE);
            btUpload.setVisibility(View.VISIBLE);
        }
        // An exception while reading one file skips only that file, so a partly unreadable folder
        // still lists the rest.
        for (File file : uploadFiles) {
            try {
                ImageEntity uimg = new ImageEntity();
                uimg.setImageUrl(file.getAbsolutePath());
                uimg.setImageName(file.getName());
                uimg.setImageUploadProgress(0);
                uimg.setImageSize(FileUtil.GetFileSize(file));
                uImgs.add(uimg);
            } catch (Exception e) {
                continue;
            }
        }
    }

    /**
     * Matches entries by file name. Entries whose name is absent from the map keep their progress,
     * and each match refreshes only its own row.
     */
    private void updateProgress(Map<String, Integer> mapKeys) {
        for (int i = 0; i < uImgs.size(); i++) {
            String key;
            key = uImgs.get(i).getImageName();
            Integer in = mapKeys.get(key);
            if (in != null) {
                uImgs.get(i).setImageUploadProgress(in);
                imageUploadAdapter.notifyItemChanged(i);
            }
        }
    }
}
