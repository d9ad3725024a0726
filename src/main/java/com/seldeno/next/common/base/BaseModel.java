package com.seldeno.next.common.base;

/**
 * MVP 中 Model 层的标记接口
 */
public interface BaseModel {
}
