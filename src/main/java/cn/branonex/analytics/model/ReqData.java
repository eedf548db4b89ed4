package cn.branonex.analytics.model;

import com.google.gson.annotations.Expose;

import java.util.List;
import java.util.Map;

/**
 * An upload batch: the common header c and the log rows d.
 */
public class ReqData {
    @Expose public Map<String, Object> c;
    @Expose public List<LogModel> d;
}
