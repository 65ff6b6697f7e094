/*
 * Declares a keyed collection of context elements that can be looked up by key, folded from an
 * initial value, reduced by key, and combined with another context. minusKey and plus each return
 * a CoroutineContext.
 */
package com.garlario.flash.obfuscated;

/**
 * 协程上下文
 */
public interface CoroutineContext {

    /**
     * 按键获取此上下文中的元素
     *
     * @param key 键
     * @return Element of this context for the key
     */
    public ContextElement get(kotlin.coroutines.CoroutineContext.Key key);
    
    public Object fold(Object initial, ContextFoldOperation operation);

    public CoroutineContext minusKey(kotlin.coroutines.CoroutineContext.Key key);

    public CoroutineContext plus(CoroutineContext context);

}
