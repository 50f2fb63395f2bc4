package org.litepal;

import org.litepal.crud.LitePalSupport;

import java.util.List;

/**
 * Stand-in for LitePal's FluentQuery (not served by any registry): a query with its conditions.
 */
public class FluentQuery {

    private final String[] conditions;

    FluentQuery(String[] conditions) {
        this.conditions = conditions;
    }

    public <T> List<T> find(Class<T> modelClass) {
        return LitePalSupport.query(modelClass, conditions);
    }
}
