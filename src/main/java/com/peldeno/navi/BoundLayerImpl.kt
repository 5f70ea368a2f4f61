package com.peldeno.navi

import com.peldeno.navi.router.BoundLayer

//主界面绑定层
class BoundLayerImpl:BoundLayer() {
}
