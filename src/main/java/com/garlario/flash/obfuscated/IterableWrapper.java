/*
 * Lets a SequenceSource be used wherever an Iterable is expected, such as a for-each loop, by
 * creating a new ArrayIterator over the same source on each iterator() call.
 */
package com.garlario.flash.obfuscated;

import java.util.Iterator;

/**
 * Iterable包装类，提供对序列的迭代功能
 */
public final class IterableWrapper implements Iterable<Object>, EmptyMarker {
    /**
     * 序列源对象，提供迭代所需的数据
     */
    public final SequenceSource source;

    public IterableWrapper(SequenceSource sequenceSource) {
        this.source = sequenceSource;
    }

    /**
     * 返回序列的迭代器，用于遍历序列中的所有元素
     *
     * @return 序列的迭代器实例
     */
    @Override
    public Iterator<Object> iterator() {
        return new ArrayIterator(source);
    }
}
