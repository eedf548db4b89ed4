/*
 * Lazily created singleton holding a map from single-character region abbreviations to full
 * province-level names.
 */
package app.carservice.ui;

import java.util.HashMap;
import java.util.Map;

public class ProvinceMap {

	public static volatile ProvinceMap instance;
	/**
	 * Holds the 31 entries put by the constructor; get("粤") gives "广东省", and a key that is not
	 * listed gives null.
	 */
	public final Map<String, String> provinces = new HashMap<>();

	public ProvinceMap() {
		this.provinces.put("京", "北京");
		this.provinces.put("津", "天津");
		this.provinces.put("沪", "上海");
		this.provinces.put("渝", "重庆");
		this.provinces.put("蒙", "内蒙古自治区");
		this.provinces.put("新", "新疆维吾尔自治区");
		this.provinces.put("藏", "西藏自治区");
		this.provinces.put("宁", "宁夏回族自治区");
		this.provinces.put("桂", "广西壮族自治区");
		this.provinces.put("黑", "黑龙江省");
		this.provinces.put("吉", "吉林省");
		this.provinces.put("辽", "辽宁省");
		this.provinces.put("晋", "山西省");
		this.provinces.put("冀", "河北省");
		this.provinces.put("青", "青海省");
		this.provinces.put("鲁", "山东省");
		this.provinces.put("豫", "河南省");
		this.provinces.put("苏", "江苏省");
		this.provinces.put("皖", "安徽省");
		this.provinces.put("浙", "浙江省");
		this.provinces.put("闽", "福建省");
		this.provinces.put("赣", "江西省");
		this.provinces.put("湘", "湖南省");
		this.provinces.put("鄂", "湖北省");
		this.provinces.put("粤", "广东省");
		this.provinces.put("琼", "海南省");
		this.provinces.put("甘", "甘肃省");
		this.provinces.put("陕", "陕西省");
		this.provinces.put("贵", "贵州省");
		this.provinces.put("云", "云南省");
		this.provinces.put("川", "四川省");
	}

	/**
	 * Double-checked locking: the unlocked check skips synchronization once the instance exists,
	 * the second check inside the lock stops two racing threads from both constructing, and
	 * volatile makes the fully built map visible to other threads.
	 */
	public static ProvinceMap getInstance() {
		if (instance == null) {
			synchronized (ProvinceMap.class) {
				if (instance == null) {
					instance = new ProvinceMap();
				}
			}
		}

		return instance;
	}

}
