/*
 * Receives the album list posted by the albums loader and dismisses the loading dialog. It then
 * either replaces the adapter contents and refreshes the list, or hides the list and shows a
 * no-images alert.
 */
package app.album;

import androidx.lifecycle.Observer;

import com.dratetia.support.calravik.pickPhoto.CLPMAlbumsActivity;

import photopick.ui.AlbumListAdapter;

import java.util.List;

// 相册列表加载监听器
public final class AlbumListObserver implements Observer {
    public final CLPMAlbumsActivity activity;

    public AlbumListObserver(CLPMAlbumsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        List list = (List) obj;
        this.activity.loadingDialog.dismiss();
        // A null list from a failed query and an empty list both take the empty-state branch; 8 is
        // View.GONE.
        if (list != null && !list.isEmpty()) {
            AlbumListAdapter adapter = this.activity.albumsAdapter;
            adapter.albums.clear();
            adapter.albums.addAll(list);
            adapter.notifyDataSetChanged();
            return;
        }
        this.activity.recyclerView.setVisibility(8);
        this.activity.alertView.showAlert("没有图片", 5);
    }
}
