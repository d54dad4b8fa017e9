/*
 * Joins several child adapters into one list, with each child's rows preceded by a title row that
 * the subclass builds. Each lookup walks the categories in order and subtracts each section's size
 * (child count plus one) from the position until the position falls inside a section, where 0 is
 * the title. Titles use view type 0, and each child's types are shifted past those of earlier
 * children so that recycled views never cross sections.
 */
package com.galdador.harbor.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.BaseAdapter;

import com.galdador.harbor.model.Category;

import java.util.ArrayList;
import java.util.List;

public abstract class CategoryAdapter extends BaseAdapter {

    private List<Category> categories = new ArrayList<Category>();

    public void addCategory(String title, Adapter adapter) {
        // Sections appear in the order they are added. Child adapters are queried on every call,
        // so changes to their counts show up the next time the list asks.
        categories.add(new Category(title, adapter));
    }

    @Override
    public int getCount() {
        int total = 0;
        for (Category category : categories) {
            // For two sections with 3 and 2 children, the total is 4 + 3 = 7.
            total += (category.getAdapter().getCount() + 1); // category.getAdapter().getCount() + 1 表示Category项，后面的1是title
        }
        return total;
    }

    @Override
    public Object getItem(int position) {
        // With sections of 3 and 2 children, position 4 fails the first section (size 4), becomes
        // 0, and returns the second Category itself. Position 5 becomes 1 there and returns that
        // child's item 0.
        for (Category category : categories) {
            if (position == 0) {
                return category;
            }
            int size = category.getAdapter().getCount() + 1;
            if (position < size) {
                return category.getAdapter().getItem(position - 1);
            }
            position -= size;
        }
        // Positions at or past getCount() fall through every section and give null.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // 总共有多少中不同的ViewType，由于Category需要使用一个View，所以有 1 + ...
        // 这里的ViewType的总数不需要一定要准确，只要保证下面的getItemViewType()方法与
        // 这里一致，子item的ViewType从1开始，大于所有子item的id即可
        int total = 1;
        for (Category category : categories) {
            // 每个子adapter的ViewType数量不同
            total += category.getAdapter().getViewTypeCount();
        }
        return total;
    }

    @Override
    public int getItemViewType(int position) {
        // Starts at 1 because type 0 is reserved for titles. If the first child has 2 types and
        // the second has 1, the second child's type 0 maps to 1 + 2 = 3, and getViewTypeCount
        // gives 1 + 2 + 1 = 4, so 3 is in range.
        int typeOffset = 1;
        for (Category category : categories) {
            if (position == 0) {
                return 0;  // 对应上面的类型
            }
            int size = category.getAdapter().getCount() + 1;
            if (position < size) {
                // 开始调用子adapter的getItemViewType了，但是由于ViewType的总数不同，
                // 是不同的ViewType之间可能重叠，需要加上一个偏移量使每个adapter的ViewType都不重叠。
                // TODO 这里的返回值应该不能是负数
                return category.getAdapter().getItemViewType(position - 1) + typeOffset;
            }
            position -= size;
            typeOffset += category.getAdapter().getViewTypeCount();
        }
        // -1 equals Adapter.IGNORE_ITEM_VIEW_TYPE, so a view for an out-of-range position is not
        // recycled.
        return -1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Counts the sections passed, so getTitleView is told which group, starting at 0, the
        // title belongs to.
        int categoryIndex = 0;
        for (Category category : categories) {
            if (position == 0) {
                // 由子类自行决定标题View的样式，在调用者的地方实现
                return getTitleView(category.getTitle(), categoryIndex, convertView, parent);
            }
            int size = category.getAdapter().getCount() + 1;
            if (position < size) {
                // convertView is handed to the child unchanged. The type offsets keep the list
                // from offering this child a view made by another section.
                return category.getAdapter().getView(position - 1, convertView, parent);
            }
            position -= size;
            categoryIndex++;
        }
        return null;
    }

    /**
     * 获取标题行
     *
     * @param title 标题内容
     * @param index 第几个group，从0开始
     */
    protected abstract View getTitleView(String title, int index, View convertView, ViewGroup parent);
}
