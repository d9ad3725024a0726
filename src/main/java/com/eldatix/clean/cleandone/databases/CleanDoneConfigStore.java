/*
 * Declares the four config-table operations that CleanDoneConfigManager implements: bulk insert,
 * lookup by code, delete all, and update.
 */
package com.eldatix.clean.cleandone.databases;

import com.eldatix.clean.cleandone.bean.CleanDoneConfigBean;

import java.util.List;

public interface CleanDoneConfigStore {

    public void insertFinishConfigBeanList(List<CleanDoneConfigBean> beanList);

    public CleanDoneConfigBean getFinishConfigBean(String code);

    public void deleteFinishConfigBeanList();

    public void updateFinishConfigBean(CleanDoneConfigBean bean);

}
