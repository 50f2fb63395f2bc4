/*
 * Holds one lazily created DbManager for the SDK's "sjm_dsp.db" database. getInstance builds the
 * single AdDatabase, whose constructor configures version 1 with write-ahead logging and opens the
 * database. save and delete then pass entities to that manager, serialised on the instance, and do
 * nothing when opening failed.
 */
package app.ad.db;

import android.content.Context;

import k.a.d.g.e_2;
import k.a.e.b_2;

import sjm.xuitls.DbManager;
import sjm.xuitls.x;

import app.config.SdkInfo;

/**
 * 广告 sdk 数据库
 */
public class AdDatabase {

    /**
     * Stays null if x.getDb threw, which turns save and delete into no-ops.
     */
    public DbManager dbManager;
    public DbManager.DaoConfig daoConfig;
    public static AdDatabase instance = null;

    public AdDatabase() {
        Context context= SdkInfo.context;
        //数据库创建配置初始化
        if (daoConfig == null) {
            daoConfig = new DbManager.DaoConfig()
                    .setDbName("sjm_dsp.db") //db名字
                    .setDbVersion(1)        //db版本
                    .setAllowTransaction(true);
            daoConfig.setTableCreateListener(new DbManager.TableCreateListener() {
                @Override
                public void onTableCreated(DbManager db, e_2<?> table) {

                }
            });
            daoConfig.setDbOpenListener(new DbManager.DbOpenListener() {
                @Override
                public void onDbOpened(DbManager db) {
                    // Write-ahead logging is switched on every time the database is opened.
                    db.getDatabase().enableWriteAheadLogging();
                }
            });

            daoConfig.setDbUpgradeListener(new DbManager.DbUpgradeListener() {
                @Override
                public void onUpgrade(DbManager db, int oldVersion, int newVersion) {

                }
            });
        }
        try {
            dbManager = x.getDb(daoConfig);
        } catch (b_2 e) {
        }
    }

    public static AdDatabase getInstance() {
        if (instance == null) {
            synchronized (AdDatabase.class) {
                // The second check inside the lock stops two threads that both saw null from
                // building two databases.
                if (instance == null) {
                    instance = new AdDatabase();
                }
            }
        }
        return instance;
    }

    /**
     * 插入数据
     */
    public synchronized void save(Object entity) {
        try {
            if (dbManager != null) {
                dbManager.save(entity);
            }
        } catch (b_2 ex) {
            ex.printStackTrace();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除
     */
    public synchronized void delete(Object entity){
        // Only b_2 is caught here, and it is dropped silently; unlike in save, other exceptions
        // reach the caller.
        try {
            if(dbManager != null){
                dbManager.delete(entity);
            }
        } catch (b_2 e) {}
    }

}
