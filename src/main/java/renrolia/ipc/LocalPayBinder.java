/*
 * Concrete pay stub that keeps the service whose context the pay transaction uses.
 */
package renrolia.ipc;

import com.baidu.wallet.remotepay.BDWalletAppPayService;

public class LocalPayBinder extends PayBinderStub {

    public final BDWalletAppPayService service;

    public LocalPayBinder(BDWalletAppPayService service) {
        this.service = service;
    }

}
