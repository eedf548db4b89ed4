package app.carservice.ui;

import app.carservice.model.MenuItem2;
import app.carservice.share.ShareEvent;

import com.dratetia.rentaria.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The cells of the car-service share sheet: the channels ShareItemClickListener fills content for
 * (WeChat and WeChat Moments).
 */
public abstract class ShareItemsProvider {

    public List<MenuItem2> getItems() {
        List<MenuItem2> items = new ArrayList<>();
        items.add(item(R.drawable.clcs_share_icon_weixin, "微信", ShareEvent.TYPE_WEIXIN));
        items.add(item(R.drawable.clcs_share_icon_circle, "朋友圈", ShareEvent.TYPE_WEIXIN_CIRCLE));
        return items;
    }

    private static MenuItem2 item(int icon, String name, ShareEvent type) {
        MenuItem2 item = new MenuItem2();
        item.setImgRes(icon);
        item.setName(name);
        item.setType(type);
        return item;
    }
}
