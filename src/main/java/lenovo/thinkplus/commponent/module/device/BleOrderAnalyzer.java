/*
 * Parses each raw order received from the device identified by mac; analyzers are registered
 * through addAnalyzer.
 */
package lenovo.thinkplus.commponent.module.device;

import java.util.List;

/**
 * 设备指令解析器，bytes 为原始数据，datas 为其无符号值
 */
public interface BleOrderAnalyzer {
    void analyzeOrder(String mac, byte[] bytes, List<Integer> datas);
}
