package courier.core.module;

/**
 * 实现此接口的接口表明其为一项服务。
 */
public interface CourierService {
}
