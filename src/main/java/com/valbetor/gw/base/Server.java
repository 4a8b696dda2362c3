/*
 * Package-private contract for turning one received packet into a reply object.
 */
package com.valbetor.gw.base;

/**
 * 处理收到的报文并返回结果。
 */
interface Server {

    public Object process(Object packet);

}
