package loader;

/*package*/ final class Placeholder {
}
