package app.traffic.model

/** 限行接口返回的一项（字段由 Gson 按需填充） */
class CarType
