package com.garlario.flash.obfuscated;

import java.util.RandomAccess;

/**
 * 该类表示一个不可变列表的子列表视图，提供对原列表指定范围元素的只读访问。
 * 实现了 {@link RandomAccess} 接口，支持高效的随机访问。
 * <p>
 * 子列表与原列表共享底层数据，原列表的修改可能会影响子列表的内容。
 * </p>
 */
public final class SubList extends BaseList implements RandomAccess {

    /**
     * 原始列表实例，子列表的数据来源。
     */
    public final BaseList l;

    /**
     * 子列表在原列表中的起始偏移量。
     */
    public final int offset;

    /**
     * 子列表的大小，即 {@code fromIndex} 到 {@code toIndex} 之间的元素数量。
     */
    public final int size;

    /**
     * 构造一个新的子列表视图。
     *
     * @param l         原始列表
     * @param fromIndex 子列表的起始位置（包含）
     * @param toIndex   子列表的结束位置（不包含）
     */
    public SubList(BaseList l, int fromIndex, int toIndex) {
        this.l = l;
        this.offset = fromIndex;
        // An invalid range aborts construction here, before size is computed.
        ClickIdResolver.checkRangeIndexes(fromIndex, toIndex, l.size());
        // Size is fixed at construction and does not follow later size changes of l.
        this.size = toIndex - fromIndex;
    }

    /**
     * 返回子列表的大小。
     *
     * @return 子列表的元素数量
     */
    @Override
    public int size() {
        return this.size;
    }

    /**
     * 获取子列表中指定位置的元素。
     *
     * @param index 要获取的元素索引，相对于子列表起始位置
     * @return 指定位置的元素
     * @throws IndexOutOfBoundsException 如果索引超出子列表范围
     */
    @Override
    public Object get(int index) {
        int i = this.size;

        // The index is relative to the view: with offset 3 and size 4, get(2) reads l.get(5), and
        // get(4) throws.
        if (index >= 0 && index < i) {
            return this.l.get(this.offset + index);
        } else {
            throw new IndexOutOfBoundsException(StringFormat.buildFourPartString(index, i, "index: ", ", size: "));
        }
    }
}
