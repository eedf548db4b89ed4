package app.ui.multitype;

import java.util.ArrayList;

/**
 * 封装 item 数据
 */
public class ItemList extends ArrayList<Object> {
}
