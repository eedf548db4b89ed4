/*
 * Empty abstract base for global components, such as AppComponent, with only a no-argument
 * constructor.
 */
package app.core;

/**
 * 全局组件基类
 */
public abstract class BaseComponent {

    public BaseComponent() {
    }
}
