package com.bytedance.pangle.install;

final class NoOpDexOptimizer implements DexOptScheduler.DexOptimizer {

    public NoOpDexOptimizer() {
    }

    @Override // com.bytedance.pangle.install.DexOptScheduler.DexOptimizer
    public final boolean optimize(String key, int version) {
        return true;
    }
}
