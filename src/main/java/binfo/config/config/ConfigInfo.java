package binfo.config.config;

/*
 * 服务配置，调用者放在上下文的 config 中
 */
public class ConfigInfo {
}
