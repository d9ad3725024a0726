package com.eldatix.clean.entity;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 短视频路径库（clean_db 表 ShortVideoPath），查它是否存在来判断库文件是否完整。
 */
@Table(name = "ShortVideoPath")
public class ShortVideoPath {

    @Column(name = "id", isId = true, autoGen = true)
    private int id;
}
