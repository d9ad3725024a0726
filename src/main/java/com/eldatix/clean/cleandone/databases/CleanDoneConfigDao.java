/*
 * Declares the four operations on the CleanDoneConfigBean table: bulk insert, update by row id,
 * delete all, and lookup by code. Both writes replace on conflict.
 */
package com.eldatix.clean.cleandone.databases;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import com.eldatix.clean.cleandone.bean.CleanDoneConfigBean;

import java.util.List;

/**
 * 清理完成的配置信息dao层
 */
@Dao
public interface CleanDoneConfigDao {

    /**
     * Because code is uniquely indexed, inserting a bean whose code already exists replaces that
     * row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public void insertFinishConfigBeanList(List<CleanDoneConfigBean> beanList);

    @Update(onConflict = OnConflictStrategy.REPLACE)
    public void updateFinishConfigBean(CleanDoneConfigBean bean);

    @Query("DELETE FROM CleanDoneConfigBean")
    public void deleteFinishConfigBeanList();

    @Query("SELECT * FROM CleanDoneConfigBean WHERE code = :code")
    public CleanDoneConfigBean getFinishConfigBean(String code);
}
