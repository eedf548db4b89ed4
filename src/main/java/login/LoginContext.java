/*
 * Holds a Context passed in at construction, with no other behavior.
 */
package login;

import android.content.Context;

public class LoginContext {
    
    public Context context;
    
    public LoginContext(Context context) {
        this.context = context;
    }
}
