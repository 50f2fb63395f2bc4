/*
 * Wraps one HistoryEntity as an EditableEntity and reports the wrapped record's vod_id as its id.
 */
package com.torrino.zhuanzhuan.entity;

public class EditableHistoryEntity extends EditableEntity {
    public final HistoryEntity historyEntity;

    public EditableHistoryEntity(HistoryEntity historyEntity) {
        this.historyEntity = historyEntity;
    }

    public HistoryEntity getHistoryEntity() {
        return historyEntity;
    }

    /**
     * Reads through historyEntity on each call, so a null passed to the constructor makes this
     * throw NullPointerException.
     */
    @Override
    public int getId() {
        return this.historyEntity.getVod_id();
    }
}
