/*
 * Stand-in for the unserved RxPermissions library: asks for runtime permissions through a small
 * headless androidx Fragment and hands the answer back as an Observable<Boolean>.
 */
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

/**
 * 运行时权限请求。构造时只记下activity（可在字段初始化时创建），订阅request时才检查和申请权限。
 */
public class RxPermissions {

    private static final String FRAGMENT_TAG = "RxPermissionsStandIn";

    private final FragmentActivity activity;

    public RxPermissions(@NonNull FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * 订阅时检查权限：全部已授权时直接发出true；否则只申请未授权的那些，
     * 用户答复后全部授权发出true，任一被拒发出false，然后结束。
     */
    public Observable<Boolean> request(final String... permissions) {
        // The library's own request joins a permission already being asked for to that pending
        // request and answers a permission revoked by policy with false without asking; here each
        // subscription checks and asks on its own.
        return Observable.create((ObservableEmitter<Boolean> emitter) -> {
            List<String> missing = new ArrayList<>();
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            }
            if (missing.isEmpty()) {
                emitter.onNext(true);
                emitter.onComplete();
                return;
            }
            permissionsFragment().request(missing.toArray(new String[0]), granted -> {
                if (!emitter.isDisposed()) {
                    emitter.onNext(granted);
                    emitter.onComplete();
                }
            });
        });
    }

    /**
     * 未授权的权限都还能弹框申请（系统没有"不再询问"）时发出true
     */
    public Observable<Boolean> shouldShowRequestPermissionRationale(final Activity activity, final String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED
                    && !activity.shouldShowRequestPermissionRationale(permission)) {
                return Observable.just(false);
            }
        }
        return Observable.just(true);
    }

    /**
     * 取得（必要时添加）activity上的无界面Fragment，权限结果回到它的onRequestPermissionsResult
     */
    private PermissionsFragment permissionsFragment() {
        FragmentManager fm = activity.getSupportFragmentManager();
        Fragment fragment = fm.findFragmentByTag(FRAGMENT_TAG);
        if (fragment instanceof PermissionsFragment) {
            return (PermissionsFragment) fragment;
        }
        PermissionsFragment permissionsFragment = new PermissionsFragment();
        fm.beginTransaction().add(permissionsFragment, FRAGMENT_TAG).commitNowAllowingStateLoss();
        return permissionsFragment;
    }

    interface ResultListener {
        void onResult(boolean granted);
    }

    /**
     * Headless fragment that asks for the permissions and waits for the answer.
     */
    public static class PermissionsFragment extends Fragment {

        private final SparseArray<ResultListener> pending = new SparseArray<>();
        private int nextRequestCode = 1;

        public PermissionsFragment() {
        }

        void request(String[] permissions, ResultListener listener) {
            // Request codes stay within the lower 16 bits, as the framework requires.
            int requestCode = nextRequestCode;
            // The library's fragment uses one fixed request code for every request; here each
            // request gets its own code from 1 to 65535 (65535 % 65535 + 1 wraps to 1), and an
            // answer goes only to the listener stored under its code.
            nextRequestCode = nextRequestCode % 0xFFFF + 1;
            pending.put(requestCode, listener);
            requestPermissions(permissions, requestCode);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            ResultListener listener = pending.get(requestCode);
            if (listener == null) {
                return;
            }
            pending.remove(requestCode);
            // An empty result means the request was interrupted, which counts as not granted.
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    break;
                }
            }
            listener.onResult(granted);
        }
    }
}
